/*
 * Supplies the content-loading use case lazily: the constructor only records the lookup inputs,
 * and invoke queries Koin with them, so creating this object costs no resolution.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [LoadContentUseCase] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectLoadContentUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * The root scope is the fallback when the component has no scope of its own. Any parameters
     * given reach the definition that builds the instance.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(LoadContentUseCase::class, qualifier,
            parameters)
}
