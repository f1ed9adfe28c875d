/*
 * Retrofit declarations for the Brightcove service. Each suspend call takes the account id in its
 * path and the Authorization header value exactly as the caller passes it.
 */
package com.dravetec.microapp.video_player.data.api

import com.dravetec.microapp.video_player.data.model.response.bc.HeartbeatResponse
import com.dravetec.microapp.video_player.data.model.response.bc.Session
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Brightcove's concurrency service: the account's active playback sessions, the heartbeat that
 * keeps this one alive, and its removal.
 */
interface BrightcoveConcurrencyMonitoringApi {
    @GET("accounts/{accountId}/sessions")
    suspend fun getActiveSessions(
        @Path("accountId") accountId: String,
        @Header("Authorization") authorization: String,
    ): List<Session>

    /**
     * Because it returns a Response, a non-2xx status can be read by the caller rather than thrown
     * as an HttpException, unlike getActiveSessions.
     */
    @POST("accounts/{accountId}/sessions")
    suspend fun heartbeat(
        @Path("accountId") accountId: String,
        @Header("Authorization") authorization: String,
        @Body body: Map<String, String>,
    ): Response<HeartbeatResponse>

    @DELETE("accounts/{accountId}/sessions")
    suspend fun deleteSession(
        @Path("accountId") accountId: String,
        @Header("Authorization") authorization: String,
    ): Response<Unit>
}
