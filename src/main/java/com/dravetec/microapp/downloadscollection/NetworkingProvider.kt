/*
 * Koin definition that returns CoreProvider's NetworkClient. As a factory, every injection in the
 * feature asks CoreProvider again instead of reusing an earlier client.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.CoreProvider
import com.dravetec.core.networking.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NetworkingProvider : Function2<Scope, ParametersHolder, NetworkClient> {
    override fun invoke(p1: Scope, p2: ParametersHolder): NetworkClient {
        return CoreProvider.provideNetworkClient()
    }
}
