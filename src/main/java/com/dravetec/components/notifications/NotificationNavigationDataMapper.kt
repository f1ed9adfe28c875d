package com.dravetec.components.notifications

import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.notifications.NotificationContent
import com.dravetec.core.routing.NavigationRouteModel

/**
 * Notification content and click action mapping
 */
open class NotificationNavigationDataMapper : Mapper<NotificationContent, NavigationRouteModel>() {
    /**
     * Navigation route for the notifications model
     *
     * @return a [NavigationRouteModel] representing the downloads route
     */
    fun downloadsRoute(): NavigationRouteModel {
        // Unlike routeForId, this route also sets action, extras and the screen design type. The
        // rest of the app reads those values.
        return NavigationRouteModel(
            microAppType = "downloads",
            endpoint = "type/downloads/id",
            isFullscreen = false,
            action = "action:downloads",
            extras = Extras(),
            screenDesignType = "downloads",
        )
    }

    /**
     * Generates a [NavigationRouteModel] for the given id.
     *
     * @param id The identifier used to construct the route.
     * @return A [NavigationRouteModel] instance configured with the provided id.
     */
    fun routeForId(id: String) = NavigationRouteModel(
        microAppType = "downloads",
        endpoint = id,
        isFullscreen = false,
    )

    /**
     * The show-specific route keeps url "downloads" and carries the show id in its title.
     */
    override fun NotificationContent.fromDto(): NavigationRouteModel {
        // Falls back to the downloads route when either contentData or its showId is null.
        return if (contentData?.showId != null)
            // showId is read again through the safe call; the check above ensures it is non-null
            // here.
            routeForId(contentData?.showId.toString())
        else
            downloadsRoute()
    }
}
