/*
 * Maps top bar content entries to top bar items. Each item has an optional icon from its icon key
 * and an optional route built from its navigation details.
 */
package com.dravetec.microapp.navigation.mapping

import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.topBar.model.TopBarItem
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel

internal class TopBarItemMapper : Mapper<ContentModel, TopBarItem>() {
    private fun mapRoute(contentModel: ContentModel): NavigationRouteModel? {
        // Without details or navigation details, there is no route at all rather than a route with
        // defaults.
        val details = contentModel.details ?: return null
        val navigation = details.navigation ?: return null
        // A missing micro app type or URL becomes an empty string, and a missing fullscreen or
        // modal flag becomes false.
        return NavigationRouteModel(
            microAppType = navigation.microAppType ?: "",
            endpoint = navigation.url ?: "",
            isFullscreen = navigation.fullscreen ?: false,
            modal = contentModel.details?.navigation?.modal ?: false,
            screenDesignType = navigation.screenDesignType,
            contentId = navigation.contentId,
        )
    }

    override fun ContentModel.fromDto(): TopBarItem {
        return TopBarItem(
            iconModel = details?.iconKey?.let { IconModel(it) },
            navigationRouteModel = mapRoute(this),
        )
    }
}
