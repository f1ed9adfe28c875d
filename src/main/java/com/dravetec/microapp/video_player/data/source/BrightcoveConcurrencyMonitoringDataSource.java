/*
 * Declares three Kotlin suspend calls as seen from Java, each taking a trailing Continuation and
 * keyed by account id and token: list active sessions, send a heartbeat for a video, and stop a
 * session. Each returns Object because a suspend function may hand back a suspension marker
 * instead of its result.
 */
package com.dravetec.microapp.video_player.data.source;

import com.dravetec.microapp.video_player.data.model.response.bc.HeartbeatResponse;
import com.dravetec.microapp.video_player.data.model.response.bc.Session;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface BrightcoveConcurrencyMonitoringDataSource {

    Object getActiveSessions(
            String accountId,
            String token,
            Continuation<? super List<Session>> continuation
    );

    Object heartbeat(
            String accountId,
            String token,
            String videoId,
            Continuation<? super Response<HeartbeatResponse>> cont
    );

    Object stopSession(
            String accountId,
            String token,
            String sessionId,
            Continuation<? super Unit> cont
    );
}
