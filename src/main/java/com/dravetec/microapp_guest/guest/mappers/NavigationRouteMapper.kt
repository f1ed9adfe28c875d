package com.dravetec.microapp_guest.guest.mappers

import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

/**
 * Missing route and destination become empty strings and a missing child flag becomes false; query
 * params pass through unchanged.
 */
class NavigationRouteMapper : Mapper<NavigationModel, NavigationRouteModel>() {
    /**
    Converts the navigation dto to a [NavigationRouteModel].
     */
    override fun NavigationModel.fromDto() = NavigationRouteModel(
        route = f().orEmpty(),
        destinationId = c().orEmpty(),
        isChild = e() ?: false,
        queryParams = h(),
        analyticsMetadataModel = b()
    )
}
