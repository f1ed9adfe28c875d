package com.dravetec.microapp.explore.mapping

import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

/**
 * Maps API [NavigationModel] to internal [NavigationRouteModel].
 */
internal class NavigationRouteMapper :
    Mapper<NavigationModel, NavigationRouteModel>() {

    /**
     * A missing screen type or url becomes an empty string and a missing fullscreen flag becomes
     * false; the remaining fields pass through unchanged, nulls included.
     */
    override fun NavigationModel.fromDto(): NavigationRouteModel =
        NavigationRouteModel(
            microAppType = microAppType.orEmpty(),
            endpoint = url.orEmpty(),
            isFullscreen = fullscreen ?: false,
            action = action,
            modal = modal,
            screenDesignType = screenDesignType,
            contentId = contentId,
        )
}
