package com.dravetec.microapp.video_player.data.source;

import com.dravetec.microapp.video_player.data.model.response.bc.HeartbeatResponse;
import com.dravetec.microapp.video_player.data.model.response.bc.Session;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface BrightcoveConcurrencyMonitoringDataSource {

    /**
     * Profile id comes before the token here.
     */
    Object getActiveSessions(
            String profileId,
            String sessionToken,
            Continuation<? super List<Session>> continuation
    );

    /**
     * Returns the raw Retrofit Response, so callers must check isSuccessful(); body() is null on
     * error responses.
     */
    Object heartbeat(
            String sessionId,
            String profileId,
            String assetId,
            Continuation<? super Response<HeartbeatResponse>> cont
    );

    Object stopSession(
            String sessionId,
            String profileId,
            String assetId,
            Continuation<? super Unit> cont
    );
}
