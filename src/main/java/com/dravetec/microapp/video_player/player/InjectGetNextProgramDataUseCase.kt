/*
 * Resolves the next-program data use case only when invoked, passing along the qualifier and
 * parameters fixed when this function object was built.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.libraries.epg.domain.usecase.GetNextProgramDataUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [GetNextProgramDataUseCase] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectGetNextProgramDataUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * There is no caching here: a factory registration yields a new instance per call, and a
     * singleton yields the same one. A missing definition raises a Koin exception.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(GetNextProgramDataUseCase::class, qualifier, parameters) }
