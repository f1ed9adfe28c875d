package com.dravetec.microapp.table_list.mapping

import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

class NavigationRouteMapper : Mapper<NavigationModel, NavigationRouteModel>() {

    override fun NavigationModel.fromDto(): NavigationRouteModel {
        // A missing screen type or endpoint becomes an empty string and a missing fullscreen
        // becomes false; the other fields stay nullable.
        return NavigationRouteModel(
            microAppType = this.microAppType.orEmpty(),
            endpoint = this.url.orEmpty(),
            isFullscreen = this.fullscreen ?: false,
            action = this.action,
            extras = this.extras?.let {
                // Extras is only built when the DTO has extras; missing tab indexes become 0.
                Extras(
                    primaryTabIndex = it.primaryTabIndex ?: 0,
                    secondaryTabIndex = it.secondaryTabIndex ?: 0,
                    primaryTabKey = it.primaryTabKey,
                    secondaryTabKey = it.secondaryTabKey
                )
            },
            modal = this.modal,
            screenDesignType = this.screenDesignType,
            contentId = this.contentId
        )
    }

}
