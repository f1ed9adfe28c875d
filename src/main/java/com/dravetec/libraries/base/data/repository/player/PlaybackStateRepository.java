package com.dravetec.libraries.base.data.repository.player;

import com.dravetec.libraries.base.data.model.playback.PlaybackState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PlaybackStateRepository {

    /**
     * Suspending call, so it can only run from inside a coroutine.
     */
    Object emit(PlaybackState playbackState, Continuation<? super Unit> continuation);
}
