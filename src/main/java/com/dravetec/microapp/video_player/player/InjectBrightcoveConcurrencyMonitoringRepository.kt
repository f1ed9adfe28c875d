/*
 * Turns the lookup of the Brightcove concurrency monitoring repository into a function object that
 * resolves only when it is invoked. The qualifier tells apart several definitions of the same
 * type, and the parameters are handed to the definition that builds the instance.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.data.repository.BrightcoveConcurrencyMonitoringRepository
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [BrightcoveConcurrencyMonitoringRepository] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectBrightcoveConcurrencyMonitoringRepository(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * Returns Any?, so the caller must cast the result to the repository type. Each call performs
     * a fresh lookup.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(BrightcoveConcurrencyMonitoringRepository::class, qualifier,
            parameters) }
