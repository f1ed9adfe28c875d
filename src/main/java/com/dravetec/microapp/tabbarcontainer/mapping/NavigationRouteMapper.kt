package com.dravetec.microapp.tabbarcontainer.mapping

import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

class NavigationRouteMapper :
    Mapper<NavigationModel, NavigationRouteModel>() {

    /**
     * A missing screen type or endpoint becomes an empty string, and a missing fullscreen becomes
     * false. screenDesignType and contentId pass through and may be null.
     */
    override fun NavigationModel.fromDto(): NavigationRouteModel =
        NavigationRouteModel(
            microAppType = microAppType ?: "",
            endpoint = url ?: "",
            isFullscreen = fullscreen ?: false,
            action = action,
            screenDesignType = screenDesignType,
            contentId = contentId
        )
}
