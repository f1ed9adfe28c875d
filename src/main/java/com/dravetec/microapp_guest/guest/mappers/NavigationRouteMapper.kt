package com.dravetec.microapp_guest.guest.mappers

import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

/**
 * Missing screen and url become empty strings and a missing fullscreen flag becomes false; the
 * rest passes through unchanged.
 */
class NavigationRouteMapper : Mapper<NavigationModel, NavigationRouteModel>() {
    /**
    Converts the navigation dto to a [NavigationRouteModel].
     */
    override fun NavigationModel.fromDto() = NavigationRouteModel(
        microAppType = microAppType.orEmpty(),
        endpoint = url.orEmpty(),
        isFullscreen = fullscreen ?: false,
        action = action,
        modal = modal,
        screenDesignType = screenDesignType,
        contentId = contentId
    )
}
