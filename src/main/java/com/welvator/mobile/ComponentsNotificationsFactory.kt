package com.welvator.mobile

import com.dravetec.AppSdk
import com.dravetec.components.notifications.NotificationHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ComponentsNotificationsFactory is a singleton object that implements Function2 to provide an instance of [NotificationHandler].
 *
 * It acts as a factory for creating and retrieving [NotificationHandler] instances using [AppSdk].
 *
 * @For usage - This object can be used as a factory lambda in dependency injection frameworks, such as Koin,
 * to provide an instance of [NotificationHandler] whenever it is requested.
 *
 */
object ComponentsNotificationsFactory : Function2<Scope, ParametersHolder, NotificationHandler> {
    /**
     * This is a plain object, unlike the data objects beside it, so toString prints the default
     * identity form. The instance comes from AppSdk, not Koin.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationHandler =
        AppSdk.notificationHandler()
}
