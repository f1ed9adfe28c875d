package com.dravetec.login.mappers

import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

class NavigationRouteMapper : Mapper<NavigationModel, NavigationRouteModel>() {
    override fun NavigationModel.fromDto(): NavigationRouteModel {
        // Missing action, screen and url become empty strings and fullscreen becomes false;
        // contentId passes through unchanged.
        return NavigationRouteModel(
            action = this.action ?: "",
            endpoint = this.url ?: "",
            isFullscreen = this.fullscreen ?: false,
            microAppType = this.microAppType ?: "",
            contentId = this.contentId
        )
    }
}
