/*
 * Supplies AmcnResources for CoreModule's factory binding by returning
 * CoreProvider.getAmcnResources(); the scope and parameters are ignored.
 */
package com.dravetec.microapp.iap

import com.dravetec.core.CoreProvider
import com.dravetec.core.message.AmcnResources
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResourcesFactory : (Scope, ParametersHolder) -> AmcnResources {
    override fun invoke(scope: Scope, params: ParametersHolder): AmcnResources {
        return CoreProvider.getAmcnResources()
    }
}
