/*
 * Defers resolution of the casting visibility bus until invoke runs, so the instance comes from
 * the Koin state at that moment rather than at construction.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.core.eventbus.CastingVisibilityBus
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [CastingVisibilityBus] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectCastingVisibilityBus(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * Whether the same bus comes back on each call depends on how the type is registered, because
     * this class keeps no reference between calls.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(CastingVisibilityBus::class, qualifier,
            parameters) }
