/*
 * Defers resolving GetSubscriptionStateUseCase from Koin until invoke is called, and it can be
 * used anywhere a function returning that use case is accepted. The component decides where the
 * lookup happens.
 */
package com.welvator.mobile.vm

import com.dravetec.libraries.subscriptions.domain.usecases.GetSubscriptionStateUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lambda with arity 0 together with the function type makes instances callable with no arguments.
 */
class DomainUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<GetSubscriptionStateUseCase>(0), () -> GetSubscriptionStateUseCase {
    override fun invoke(): GetSubscriptionStateUseCase {
        // A missing definition in the chosen scope makes Koin throw, and no fallback to the root
        // scope is tried once a component scope is picked.
        return if (component is KoinScopeComponent){
            // Resolve from the component's own scope
            (component as KoinScopeComponent).scope.get(GetSubscriptionStateUseCase::class, qualifier, parameters)
        }else{
            // Resolve from global koin
            component.getKoin().scopeRegistry.rootScope.get(GetSubscriptionStateUseCase::class, qualifier, parameters)
        }
    }
}
