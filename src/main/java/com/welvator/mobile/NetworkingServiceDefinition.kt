/*
 * Hands Koin a NetworkClient through a definition-shaped function; the client comes solely from
 * CoreProvider.networkClient(), with nothing resolved from the scope.
 */
package com.welvator.mobile

import com.dravetec.core.CoreProvider
import com.dravetec.core.networking.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NetworkingServiceDefinition: Function2<Scope, ParametersHolder, NetworkClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkClient {
        return CoreProvider.networkClient()
    }
}
