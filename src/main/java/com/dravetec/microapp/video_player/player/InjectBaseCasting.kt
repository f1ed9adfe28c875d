/*
 * Packages a deferred Koin lookup of the casting type as a Function0, so it can be handed to
 * anything that expects a () -> Any?, such as a lazy initializer.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.casting.BaseCasting
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [BaseCasting] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectBaseCasting(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * The scope is chosen at call time, not at construction. A null qualifier selects the
     * unqualified definition.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(BaseCasting::class, qualifier,
            parameters) }
