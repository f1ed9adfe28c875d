/*
 * Presents a flow of M15Authorization as a flow of Boolean authorization flags, converting each
 * value through AuthStatusCollector.
 */
package com.welvator.mobile.vm

import com.dravetec.core.m15.auth.model.M15Authorization
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthStatusFlow(private val flow: Flow<M15Authorization>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts a new collection of the upstream flow, and values are neither cached
        // nor deduplicated.
        flow.collect(AuthStatusCollector(collector))
    }
}
