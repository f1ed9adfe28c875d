/*
 * Wraps fetching the network client from Koin in a Function0, so the client is looked up at call
 * time rather than when this object is created.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.core.networking.NetworkClient
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [NetworkClient] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectNetworkClient(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * A scope component is queried through its own scope, and anything else through the root
     * scope. An unregistered client makes Koin throw.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(NetworkClient::class, qualifier,
            parameters) }
