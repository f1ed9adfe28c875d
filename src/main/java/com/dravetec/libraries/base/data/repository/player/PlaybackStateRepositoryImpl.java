/*
 * Publishes playback events to collectors through a shared flow. With no replay and no buffer,
 * emit suspends until every current subscriber has taken the event, and an event sent while nobody
 * collects is dropped.
 */
package com.dravetec.libraries.base.data.repository.player;

import com.dravetec.libraries.base.data.model.playback.PlaybackEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class PlaybackStateRepositoryImpl implements PlaybackStateRepository {

    // No replay and no extra buffer
    public final MutableSharedFlow<PlaybackEvent> playbackFlow = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

    @Override
    public Object emit(PlaybackEvent playbackState, Continuation<? super Unit> continuation) {
        Object emit = playbackFlow.emit(playbackState, continuation);
        // A suspended emit must pass the COROUTINE_SUSPENDED marker back to the caller so it
        // resumes later; otherwise Unit reports completion.
        if (emit == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return emit;
        }
        return Unit.INSTANCE;
    }
}
