/*
 * Acts as a deferred provider of the program data use case, implementing Function0 so it can be
 * passed to any API that takes a () -> Any? supplier.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.libraries.epg.domain.usecase.GetProgramDataUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [GetProgramDataUseCase] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectGetProgramDataUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * Choosing the scope inside invoke keeps construction free of any Koin access, so this object
     * can be built before its definitions are available.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(GetProgramDataUseCase::class, qualifier,
            parameters) }
