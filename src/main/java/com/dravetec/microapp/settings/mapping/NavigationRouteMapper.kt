/*
 * Turns a content model's navigation details into a route model, or into null when no route can be
 * built. Both microAppType and url must be present; fullscreen defaults to false, while
 * screenDesignType and contentId pass through unchanged.
 */
package com.dravetec.microapp.settings.mapping

import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel

class NavigationRouteMapper : Mapper<ContentModel, NavigationRouteModel?>() {
    override fun ContentModel.fromDto() : NavigationRouteModel? {

        val navigationDto = details?.navigation

        return if (navigationDto?.microAppType != null && navigationDto.url != null) {
            NavigationRouteModel(
                microAppType = navigationDto.microAppType!!,
                endpoint = navigationDto.url!!,
                isFullscreen = navigationDto.fullscreen ?: false,
                screenDesignType = navigationDto.screenDesignType,
                contentId = navigationDto.contentId
            )
        } else {
            null
        }
    }
}
