/*
 * Turns each authorization value it receives into a single Boolean and passes that to the wrapped
 * downstream collector, so one value in gives one value out.
 */
package com.welvator.mobile.vm

import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Session
import kotlinx.coroutines.flow.FlowCollector

class AuthStatusCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is not checked when the collector is built, so any value that is not an
        // M15Authorization makes this cast throw.
        val authorization = value as M15Authorization
        // Authorized only for a session whose token carries entitlements
        val isAuthorized = when (authorization) {
            is M15Session -> {
                authorization.token.entitlements.isNotEmpty()
            }
            else -> {
                false
            }
        }
        collector.emit(isAuthorized)
    }
}
