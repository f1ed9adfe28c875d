/*
 * Gives callers a deferred way to get the AuthRepository. The Koin lookup happens inside invoke,
 * so the repository is resolved only when the function is called, and again on every call.
 */
package com.dravetec.downloads

import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves AuthRepository from the component's own Koin scope, or from the root scope
class AuthRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AuthRepository {
    override fun invoke(): AuthRepository {
        // Checking for KoinScopeComponent first lets scoped definitions be found. Plain components
        // only see root definitions.
        val scope =
            when (component) {
                is KoinScopeComponent -> component.scope
                else -> component.getKoin().scopeRegistry.rootScope
            }
        return scope.get(clazz = AuthRepository::class, qualifier, parameters)
    }
}
