package com.dravetec.microapp.video_player.player

import com.dravetec.core.m15.auth.model.M15Authorization
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits, for each authorization of [source], whether it is an M15 session.
 */
class M15SessionFlowMap(
    private val source: Flow<M15Authorization?>,
) : Flow<Boolean> {
    /**
     * Cold flow: every collect subscribes to source afresh, and completes or fails when source
     * does.
     */
    override suspend fun collect(
        collector: FlowCollector<Boolean>,
    ) {
        // Maps one-to-one, so repeated equal booleans are not deduplicated.
        source.collect(M15SessionFlowCollector(collector))
    }
}
