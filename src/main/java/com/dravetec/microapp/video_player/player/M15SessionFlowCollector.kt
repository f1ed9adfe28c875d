/*
 * For each authorization received, passes to the downstream Boolean collector whether it is an
 * M15Session.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Session
import kotlinx.coroutines.flow.FlowCollector

class M15SessionFlowCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<M15Authorization?> {
    override suspend fun emit(value: M15Authorization?) {
        // Null and any other authorization subtype emit false.
        downstream.emit(value is M15Session)
    }
}
