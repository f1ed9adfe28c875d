package com.dravetec.create.mapper

import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

class NavigationRouteMapper: Mapper<NavigationModel, NavigationRouteModel>() {

    /**
     * A missing action, url or microAppType becomes "" and a missing fullscreen becomes false.
     * contentId passes through, null included.
     */
    override fun NavigationModel.fromDto(): NavigationRouteModel {
       return NavigationRouteModel(
           action = action ?: "",
           endpoint = url ?: "",
           isFullscreen = fullscreen ?: false,
           contentId = contentId,
           microAppType = microAppType ?: "",
       )
    }

}
