/*
 * Packs the lookup for the watchlist use case into a Function0. The stored qualifier picks among
 * definitions of the same type, and null means the unqualified one.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [GetWatchlistUseCase] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectGetWatchlistUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * Resolution happens on each call, so the use case is obtained at the moment of use. A failed
     * lookup passes Koin's exception on to the caller.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(GetWatchlistUseCase::class, qualifier,
            parameters) }
