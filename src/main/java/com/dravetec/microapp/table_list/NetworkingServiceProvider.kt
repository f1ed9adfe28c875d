/*
 * Resolves a NetworkClient from Koin on each call, so no client is looked up until it is first
 * needed.
 */
package com.dravetec.microapp.table_list

import com.dravetec.core.networking.NetworkClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NetworkingServiceProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NetworkClient {
    override fun invoke(): NetworkClient {
        val scope =
            if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Qualifier and parameters are passed through as given, from the component's scope when it
        // has one, else the root scope.
        return scope.get(NetworkClient::class, qualifier, parameters)
    }

}
