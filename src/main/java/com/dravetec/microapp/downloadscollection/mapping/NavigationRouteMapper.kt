package com.dravetec.microapp.downloadscollection.mapping

import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

class NavigationRouteMapper : Mapper<NavigationModel, NavigationRouteModel>() {
    /**
     * Missing micro app type, action and endpoint become empty strings and a missing fullscreen
     * flag means false; design type and content id stay nullable.
     */
    override fun fromDto(dto: NavigationModel): NavigationRouteModel = NavigationRouteModel(
        microAppType = dto.microAppType.orEmpty(),
        action = dto.action.orEmpty(),
        endpoint = dto.url.orEmpty(),
        isFullscreen = dto.fullscreen ?: false,
        screenDesignType = dto.screenDesignType,
        contentId = dto.contentId,
    )
}
