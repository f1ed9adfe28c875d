/*
 * Waits until invoke to obtain the DownloadDao, and resolves it from Koin on each call. The
 * constructor only stores the component, qualifier and parameters.
 */
package com.dravetec.downloads

import com.dravetec.downloads.db.DownloadDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves DownloadDao from the component's own Koin scope, or from the root scope
class DatabaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DownloadDao {
    override fun invoke(): DownloadDao {
        // A component that is not a KoinScopeComponent falls back to the root scope of its Koin
        // instance.
        val scope =
            when (component) {
                is KoinScopeComponent -> component.scope
                else -> component.getKoin().scopeRegistry.rootScope
            }
        return scope.get(clazz = DownloadDao::class, qualifier, parameters)
    }
}
