/*
 * Fetches the AppConfig from Koin each time it is invoked, passing on the qualifier and optional
 * parameter producer stored at construction.
 */
package com.dravetec.microapp.video_player.player

/**
 * Arity 0 on the Lambda base matches the parameterless invoke below.
 */
internal class VideoPlayerComponentInject5(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<com.dravetec.core.base_domain.model.config.AppConfig>(0), () -> com.dravetec.core.base_domain.model.config.AppConfig {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): com.dravetec.core.base_domain.model.config.AppConfig {
        // Scope components resolve from their own scope; other components use the root scope of
        // their Koin instance.
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        return scope.get(com.dravetec.core.base_domain.model.config.AppConfig::class, qualifier, parameters)
    }
}
