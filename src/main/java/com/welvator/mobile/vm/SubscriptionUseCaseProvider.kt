/*
 * Wraps the resolution of HasUserSubscriptionUseCase from Koin in a callable with no arguments, so
 * the use case is only created or fetched when it is first needed.
 */
package com.welvator.mobile.vm

import com.dravetec.libraries.subscriptions.domain.usecases.HasUserSubscriptionUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The parameters definition, when present, is handed to Koin on every lookup, so it is evaluated
 * again on each invoke.
 */
class SubscriptionUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<HasUserSubscriptionUseCase>(0), () -> HasUserSubscriptionUseCase {
    override fun invoke(): HasUserSubscriptionUseCase {
        // A scoped component resolves within its own scope; otherwise the root scope is used, and
        // a missing definition makes Koin throw.
        return if (component is KoinScopeComponent){
            // Resolve from the component's own scope
            (component as KoinScopeComponent).scope.get(HasUserSubscriptionUseCase::class, qualifier, parameters)
        }else{
            // Resolve from global koin
            component.getKoin().scopeRegistry.rootScope.get(HasUserSubscriptionUseCase::class, qualifier, parameters)
        }
    }
}
