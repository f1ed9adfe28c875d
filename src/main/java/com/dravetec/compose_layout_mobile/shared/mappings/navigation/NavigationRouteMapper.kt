package com.dravetec.compose_layout_mobile.shared.mappings.navigation

import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

internal class NavigationRouteMapper : Converter2<NavigationModel, NavigationRouteModel> {
    /**
     * A missing endpoint or contentId becomes an empty string and fullscreen defaults to false.
     * action, screenDesignType and microAppType pass through and may stay null.
     */
    override fun NavigationModel.convertItem(): NavigationRouteModel =
        NavigationRouteModel(
            endpoint = this.endpoint.orEmpty(),
            contentId = this.contentId.orEmpty(),
            fullscreen = this.fullscreen ?: false,
            action = this.action,
            screenDesignType = this.screenDesignType,
            microAppType = this.microAppType,
        )
}
