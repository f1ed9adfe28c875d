package com.dravetec.microapp.tabbarcontainer.mapping

import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

class NavigationRouteMapper :
    Mapper<NavigationModel, NavigationRouteModel>() {

    /**
     * A missing action or endpoint becomes an empty string, and a missing fullscreen becomes
     * false. screenDesignType and contentId pass through and may be null.
     */
    override fun NavigationModel.fromDto(): NavigationRouteModel =
        NavigationRouteModel(
            action = action ?: "",
            endpoint = endpoint ?: "",
            isFullScreen = fullscreen ?: false,
            screenDesignType = screenDesignType,
            contentId = contentId
        )
}
