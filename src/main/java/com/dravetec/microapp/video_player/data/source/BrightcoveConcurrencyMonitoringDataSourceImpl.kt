/*
 * Wraps the Brightcove concurrency-monitoring Retrofit API. Each call turns the raw token into a
 * Bearer authorization value and forwards it, with the account id, to the API model from
 * getApiModel. Listing returns the parsed sessions. Heartbeat sends the video id as a one-entry
 * body and hands back the raw Retrofit Response, so callers can read its status. Stopping a
 * session only logs the delete result.
 */
package com.dravetec.microapp.video_player.data.source

import com.dravetec.core.utils.AppLogger
import com.dravetec.data.GsonApiClient
import com.dravetec.microapp.video_player.data.api.BrightcoveConcurrencyMonitoringApi
import com.dravetec.microapp.video_player.data.model.response.bc.HeartbeatResponse
import com.dravetec.microapp.video_player.data.model.response.bc.Session
import retrofit2.Response

/**
 * Request logging follows debugMode, which is passed to the base client as allowLoggingRequests.
 */
public class BrightcoveConcurrencyMonitoringDataSourceImpl(baseUrl: String, debugMode: Boolean) :
    GsonApiClient<BrightcoveConcurrencyMonitoringApi>(baseUrl, allowLoggingRequests = debugMode),
    BrightcoveConcurrencyMonitoringDataSource {

    override fun getApiClass(): Class<BrightcoveConcurrencyMonitoringApi> =
        BrightcoveConcurrencyMonitoringApi::class.java

    override suspend fun getActiveSessions(accountId: String, token: String): List<Session> {
        // The header value is the scheme, one space, then the token; for example, token abc gives
        // Bearer abc.
        val bearerToken = "$BEARER $token"
        return getApiModel().getActiveSessions(
            accountId = accountId,
            authorization = bearerToken,
        )
    }

    override suspend fun heartbeat(
        accountId: String,
        token: String,
        videoId: String,
    ): Response<HeartbeatResponse> {
        val bearerToken = "$BEARER $token"
        // The body holds one entry under the key video; for example, video id 42 sends video=42.
        val body = mapOf(VIDEO_ID_BODY_KEY to videoId)
        return getApiModel().heartbeat(
            accountId = accountId,
            authorization = bearerToken,
            body = body,
        )
    }

    override suspend fun stopSession(accountId: String, token: String, sessionId: String) {
        val bearerToken = "$BEARER $token"
        val result = getApiModel().deleteSession(
            accountId = accountId,
            authorization = bearerToken,
        )

        // The delete result is only logged, not returned, so callers of stopSession never see it.
        AppLogger.logDebug(
            tag = BrightcoveConcurrencyMonitoringDataSourceImpl::class.java.simpleName,
            msg = "session stop - $result",
        )
    }

    private companion object {
        private const val VIDEO_ID_BODY_KEY = "video"
        private const val BEARER = "Bearer"
    }
}
