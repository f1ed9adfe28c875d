/*
 * Wraps a Koin lookup of DownloadNotificationsProvider in a no-argument function, so the lookup
 * runs only when the function is called and uses the qualifier and parameters given at
 * construction.
 */
package com.welvator.mobile

import com.dravetec.microapp.downloadscollection.notifications.DownloadNotificationsProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves from the component's own scope if it has one, else from the root scope.
class DownloadsNotificationsProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> DownloadNotificationsProvider {
    /**
     * The scope property is read on every call, so no lookup happens while this object is only
     * created.
     */
    override fun invoke() =
        (component.let { if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope })
            .let {
                // A missing definition in the chosen scope makes Koin's get throw here.
                it.get<DownloadNotificationsProvider>(
                    qualifier = qualifier,
                    parameters = parameters,
                )
            }
}
