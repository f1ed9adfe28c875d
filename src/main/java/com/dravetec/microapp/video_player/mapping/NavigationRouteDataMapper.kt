/*
 * Converts a NavigationModel into a NavigationRouteModel.
 */
package com.dravetec.microapp.video_player.mapping

import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

internal class NavigationRouteDataMapper : Mapper<NavigationModel, NavigationRouteModel>() {
    override fun fromDto(input: NavigationModel): NavigationRouteModel {
        // A missing url, content id or micro-app type becomes an empty string, so these three
        // values are never null. screenDesignType is passed through as it is, null included.
        return NavigationRouteModel(
            endpoint = input.url ?: "",
            contentId = input.contentId ?: "",
            microAppType = input.microAppType.orEmpty(),
            screenDesignType = input.screenDesignType,
        )
    }
}
