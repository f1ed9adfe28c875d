/*
 * Koin definition that hands out Dispatchers.IO wherever a CoroutineDispatcher is injected in this
 * feature, ignoring scope and parameters.
 */
package com.dravetec.microapp.downloadscollection

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CoroutineDispatcherProvider : Function2<Scope, ParametersHolder, CoroutineDispatcher> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CoroutineDispatcher {
        return Dispatchers.IO
    }
}
