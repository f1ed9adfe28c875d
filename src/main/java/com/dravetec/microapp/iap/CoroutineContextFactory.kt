/*
 * Supplies the CoroutineContext for CoreModule's qualified factory binding by returning
 * CoreProvider's context; the scope and parameters are unused.
 */
package com.dravetec.microapp.iap

import com.dravetec.core.CoreProvider
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoroutineContextFactory : (Scope, ParametersHolder) -> CoroutineContext {
    override fun invoke(scope: Scope, params: ParametersHolder): CoroutineContext {
        return CoreProvider.getCoroutineContext()
    }
}
