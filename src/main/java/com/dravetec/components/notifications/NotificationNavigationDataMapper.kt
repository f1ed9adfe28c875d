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
        // Unlike routeForId, this route also sets action, extras and overrideCallSiteID. The rest
        // of the app reads those values.
        return NavigationRouteModel(
            url = "downloads",
            title = "type/downloads/id",
            showThumbnail = false,
            action = "action:downloads",
            extras = Extras(
                canLaunch = 0,
                addImmediateParentRoute = 1,
            ),
            overrideCallSiteID = "downloads",
        )
    }

    /**
     * Generates a [NavigationRouteModel] for the given id.
     *
     * @param id The identifier used to construct the route.
     * @return A [NavigationRouteModel] instance configured with the provided id.
     */
    fun routeForId(id: String) = NavigationRouteModel(
        url = "downloads",
        title = id,
        showThumbnail = false,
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
