/*
 * Captures a component, a qualifier and parameters, and on invoke looks up
 * GetRecentlyWatchedUseCase2 through Koin, giving callers a lazily resolved dependency.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.domain.usecase.recently_watched.GetRecentlyWatchedUseCase2
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [GetRecentlyWatchedUseCase2] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectGetRecentlyWatchedUseCase2(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * Scope components resolve through their own scope, and plain components through the root
     * scope. The caller must cast the untyped result, and an absent definition throws.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(GetRecentlyWatchedUseCase2::class, qualifier,
            parameters) }
