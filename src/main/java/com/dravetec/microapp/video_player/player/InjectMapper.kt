/*
 * Defers a Koin lookup of the mapper type behind invoke, making the dependency available as a
 * plain () -> Any? supplier.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.core.mapping.Mapper
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [Mapper] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectMapper(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * The lookup keys are the Mapper class and the qualifier. The result is returned uncast and is
     * not cached between calls.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(Mapper::class, qualifier,
            parameters) }
