package com.dravetec.microapp.explore.mapping

import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

/**
 * Maps API [NavigationModel] to internal [NavigationRouteModel].
 */
internal class NavigationRouteMapper :
    Mapper<NavigationModel, NavigationRouteModel>() {

    /**
     * A missing path or id becomes an empty string and a missing detail flag becomes false; the
     * remaining fields pass through unchanged, nulls included.
     */
    override fun NavigationModel.fromDto(): NavigationRouteModel =
        NavigationRouteModel(
            path = path.orEmpty(),
            id = id.orEmpty(),
            isDetailView = isDetailView ?: false,
            viewId = viewId,
            target = target,
            contentOpenType = contentOpenType,
            pageTitle = pageTitle,
        )
}
