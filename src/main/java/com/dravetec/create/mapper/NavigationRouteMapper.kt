package com.dravetec.create.mapper

import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

class NavigationRouteMapper: Mapper<NavigationModel, NavigationRouteModel>() {

    /**
     * A missing action or endpoint becomes "" and a missing fullscreen becomes false. contentId
     * and microAppType pass through, null included.
     */
    override fun NavigationModel.fromDto(): NavigationRouteModel {
       return NavigationRouteModel(
           action = action ?: "",
           route = endpoint ?: "",
           singleton = fullscreen ?: false,
           contentId = contentId,
           type = microAppType,
       )
    }

}
