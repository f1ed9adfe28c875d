package com.dravetec.microapp.video_player.data.api

import io.reactivex.rxjava3.core.Flowable
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Adobe Primetime concurrency monitoring: the metadata keys the service takes, and the sessions of
 * a TV-provider subject (created with the title's metadata, kept alive by heartbeats, deleted).
 */
interface AdobeConcurrencyMonitoringApi {
    @GET("metadata")
    fun getMetadataKeys(): Flowable<List<String>>

    @FormUrlEncoded
    @POST("sessions/{idp}/{subject}")
    fun createSession(
        @Path("idp") mvpdId: String?,
        @Path("subject") adobeId: String,
        @FieldMap metadata: Map<String, String>,
    ): Flowable<Response<Void>>

    @POST("sessions/{idp}/{subject}/{sessionId}")
    fun heartbeat(
        @Path("idp") mvpdId: String?,
        @Path("subject") adobeId: String,
        @Path("sessionId") sessionId: String?,
    ): Flowable<Response<Void>>

    @DELETE("sessions/{idp}/{subject}/{sessionId}")
    fun deleteSession(
        @Path("idp") mvpdId: String?,
        @Path("subject") adobeId: String,
        @Path("sessionId") sessionId: String?,
    ): Flowable<Response<Void>>
}
