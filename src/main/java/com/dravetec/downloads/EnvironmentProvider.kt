/*
 * Returns StorageInfo on demand through a Koin lookup done on each invoke.
 */
package com.dravetec.downloads

import com.dravetec.core.environment.StorageInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves StorageInfo from the component's own Koin scope, or from the root scope
class EnvironmentProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> StorageInfo {
    override fun invoke(): StorageInfo {
        val scope =
            when (component) {
                is KoinScopeComponent -> component.scope
                else -> component.getKoin().scopeRegistry.rootScope
            }
        // Scoped definitions are found only when the component has its own scope. Otherwise only
        // root definitions resolve.
        return scope.get(clazz = StorageInfo::class, qualifier, parameters)
    }
}
