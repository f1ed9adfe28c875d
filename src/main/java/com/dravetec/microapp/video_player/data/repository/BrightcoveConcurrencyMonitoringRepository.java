package com.dravetec.microapp.video_player.data.repository;

import java.io.IOException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BrightcoveConcurrencyMonitoringRepository {

    Object heartbeat(
            String sessionId,
            String profileId,
            String assetId,
            Continuation<? super Unit> continuation
    ) throws IOException;

    /**
     * Takes assetId first, unlike heartbeat; all three are Strings, so swapped arguments still
     * compile.
     */
    Object checkIfPlaybackIsBlocked(
            String assetId,
            String profileId,
            String sessionId,
            Continuation<? super Pair<Boolean, String>> continuation
    ) throws IOException;

    /**
     * Takes a session token, not a session id, and declares no IOException.
     */
    Object stop(
            String sessionToken,
            String profileId,
            Continuation<? super Unit> continuation
    );
}
