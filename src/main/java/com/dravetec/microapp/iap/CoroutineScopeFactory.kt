package com.dravetec.microapp.iap

import com.dravetec.core.CoreProvider
import kotlinx.coroutines.o0
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scope and parameters are unused. Delegates to CoreProvider on every call.
 */
internal object CoroutineScopeFactory : (Scope, ParametersHolder) -> o0 {
    override fun invoke(scope: Scope, params: ParametersHolder): o0 {
        return CoreProvider.getCoroutineScope()
    }
}
