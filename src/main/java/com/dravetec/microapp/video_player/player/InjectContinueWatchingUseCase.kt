/*
 * Provides the continue-watching use case on demand. Construction only stores the lookup inputs,
 * and the Koin query happens on invoke.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.domain.usecase.ContinueWatchingUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ContinueWatchingUseCase] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectContinueWatchingUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * Null parameters means no injection parameters are supplied. The result is untyped, so
     * callers cast it to the use case.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(ContinueWatchingUseCase::class, qualifier,
            parameters) }
