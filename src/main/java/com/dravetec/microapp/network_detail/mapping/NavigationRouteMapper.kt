/*
 * Maps a navigation DTO to a NavigationRouteModel for routing, copying action, modal, design type
 * and content id as they are. A missing micro-app type and URL become empty strings and a missing
 * fullscreen flag becomes false, so those three fields are never null.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

class NavigationRouteMapper : Mapper<NavigationModel, NavigationRouteModel>() {
    override fun fromDto(dto: NavigationModel): NavigationRouteModel {
        // The DTO's url becomes the route's endpoint; e.g. a DTO with only url set yields
        // microAppType "", isFullscreen false and extras null.
        return NavigationRouteModel(
            microAppType = dto.microAppType.orEmpty(),
            endpoint = dto.url.orEmpty(),
            isFullscreen = dto.fullscreen ?: false,
            action = dto.action,
            extras = dto.extras?.let {
                // Extras are built only when the navigation has them; a missing tab index is 0.
                Extras(
                    primaryTabIndex = it.primaryTabIndex ?: 0,
                    secondaryTabIndex = it.secondaryTabIndex ?: 0,
                    primaryTabKey = it.primaryTabKey,
                    secondaryTabKey = it.secondaryTabKey
                )
            },
            modal = dto.modal,
            screenDesignType = dto.screenDesignType,
            contentId = dto.contentId
        )
    }
}
