/*
 * Hands Koin a DeepLinkHolder through a definition-shaped function; the holder comes solely from
 * CoreProvider.deepLinkHolder(), with nothing resolved from the scope.
 */
package com.welvator.mobile

import com.dravetec.core.CoreProvider
import com.dravetec.core.routing.DeepLinkHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RoutingDefinition : Function2<Scope, ParametersHolder, DeepLinkHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeepLinkHolder {
        return CoreProvider.deepLinkHolder()
    }
}
