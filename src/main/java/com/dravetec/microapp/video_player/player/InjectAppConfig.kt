/*
 * Defers one Koin lookup of the config type behind a zero-argument function, and reuses the
 * component, qualifier and parameters captured at construction on every call.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.core.base_domain.model.config.AppConfig
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AppConfig] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectAppConfig(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * Nothing is cached, so each call repeats both the scope choice and the lookup. A missing
     * definition makes Koin throw rather than return null.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(AppConfig::class, qualifier, parameters) }
