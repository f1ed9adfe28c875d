/*
 * Lets later code pull the ConfigDataStore when it needs it. Invoke picks the scope and asks Koin
 * for the store, forwarding the optional qualifier and parameters held since construction.
 */
package com.dravetec.downloads

import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves ConfigDataStore from the component's own Koin scope, or from the root scope
class ConfigsRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ConfigDataStore {
    override fun invoke(): ConfigDataStore {
        val scope =
            when (component) {
                is KoinScopeComponent -> component.scope
                else -> component.getKoin().scopeRegistry.rootScope
            }
        // The parameters lambda, if one is given, is passed to Koin as it is and is not called
        // here.
        return scope.get(clazz = ConfigDataStore::class, qualifier, parameters)
    }
}
