/*
 * Looks up AmcnResources in Koin whenever it is called, forwarding the stored qualifier and
 * optional parameter producer.
 */
package com.dravetec.microapp.video_player.player

internal class VideoPlayerComponentInject7(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<com.dravetec.core.message.AmcnResources>(0), () -> com.dravetec.core.message.AmcnResources {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): com.dravetec.core.message.AmcnResources {
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        // If nothing in the chosen scope matches this class and qualifier, Koin throws an
        // exception instead of returning null.
        return scope.get(com.dravetec.core.message.AmcnResources::class, qualifier, parameters)
    }
}
