/*
 * Lets callers fetch the NotificationHandler through a no-argument function, keeping the Koin
 * component, qualifier and parameters fixed at construction and resolving only when invoked.
 */
package com.welvator.mobile

import com.dravetec.components.notifications.NotificationHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves from the component's own scope if it has one, else from the root scope.
class NotificationsComponentProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> NotificationHandler {
    /**
     * The scope is re-read on each call, so no instance is held between calls.
     */
    override fun invoke() =
        (component.let { if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope })
            .let {
                // Koin's get throws when no NotificationHandler definition matches in that scope.
                it.get<NotificationHandler>(
                    qualifier = qualifier,
                    parameters = parameters,
                )
            }
}
