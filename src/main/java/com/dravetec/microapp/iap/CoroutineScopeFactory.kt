/*
 * Supplies the CoroutineScope for CoreModule's qualified factory binding by returning
 * CoreProvider's scope; the Koin arguments are not read.
 */
package com.dravetec.microapp.iap

import com.dravetec.core.CoreProvider
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoroutineScopeFactory : (Scope, ParametersHolder) -> CoroutineScope {
    override fun invoke(scope: Scope, params: ParametersHolder): CoroutineScope {
        return CoreProvider.getCoroutineScope()
    }
}
