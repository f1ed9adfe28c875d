/*
 * Lazily provides the recently-watched use case: the stored component, qualifier and parameters
 * are replayed into a Koin lookup on each invoke.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [RecentlyWatchedUseCase] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectRecentlyWatchedUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * Nothing is memoized, so identity across calls follows the Koin registration. The return type
     * is Any?, which leaves the cast to the caller.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(RecentlyWatchedUseCase::class, qualifier,
            parameters) }
