package com.dravetec.compose_layout_mobile.shared.mappings.navigation

import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

internal class NavigationRouteMapper : Converter2<NavigationModel, NavigationRouteModel> {
    /**
     * A missing endpoint, contentId or microAppType becomes an empty string and fullscreen defaults
     * to false. action and screenDesignType pass through and may stay null.
     */
    override fun NavigationModel.convertItem(): NavigationRouteModel =
        NavigationRouteModel(
            endpoint = this.url.orEmpty(),
            contentId = this.contentId.orEmpty(),
            isFullscreen = this.fullscreen ?: false,
            action = this.action,
            screenDesignType = this.screenDesignType,
            microAppType = this.microAppType.orEmpty(),
        )
}
