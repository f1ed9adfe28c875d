package com.dravetec.microapp.video_player.player

import com.dravetec.core.analytics.AnalyticsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Lazily resolves the AnalyticsTracker from the component's own scope when it has one,
 * otherwise from the root scope.
 */
fun KoinComponent.injectAnalyticsTracker(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): Lazy<AnalyticsTracker> = lazy {
    // Scope choice and lookup run on first access of the Lazy, not at creation.
    val scope = getKoinComponentScope()
    scope.get(AnalyticsTracker::class, qualifier, parameters)
}

/**
 * PublishedApi lets public inline callers reach this internal helper.
 */
@PublishedApi
internal fun KoinComponent.getKoinComponentScope(): Scope = if (this is KoinScopeComponent) this.scope else this.getKoin().scopeRegistry.rootScope
