/*
 * Holds a KoinComponent plus an optional qualifier and optional parameters, and exposes them as a
 * Function0 that fetches the concurrency monitoring repository when called.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.data.repository.ConcurrencyMonitoringRepository
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ConcurrencyMonitoringRepository] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectConcurrencyMonitoringRepository(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * A component that implements KoinScopeComponent is asked through its own scope, and any other
     * component through the root scope of its Koin instance. If no definition is found, Koin
     * throws.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(ConcurrencyMonitoringRepository::class, qualifier,
            parameters) }
