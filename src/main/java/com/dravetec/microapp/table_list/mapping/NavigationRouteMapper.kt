package com.dravetec.microapp.table_list.mapping

import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.NavigationModel

class NavigationRouteMapper : Mapper<NavigationModel, NavigationRouteModel>() {

    override fun NavigationModel.fromDto(): NavigationRouteModel {
        // Missing routes become empty strings and a missing tab flag becomes false; destination
        // and title stay nullable.
        return NavigationRouteModel(
            primaryNavigationRoute = this.primaryRoute.orEmpty(),
            secondaryNavigationRoute = this.secondaryRoute.orEmpty(),
            isTabNavigation = this.isTabNavigation ?: false,
            destinationRoute = this.destination,
            extras = this.extras?.let {
                // Extras is only built when the DTO has extras, and the tab indexes are converted
                // with toInt().
                Extras(
                    primaryTabIndex = it.primaryTabIndex.toInt(),
                    secondaryTabIndex = it.secondaryTabIndex.toInt(),
                    primaryTabKey = it.primaryTabKey,
                    secondaryTabKey = it.secondaryTabKey
                )
            },
            usePrimaryNavigationIndex = this.usePrimaryIndex,
            primaryNavigationIdOverride = this.primaryIdOverride,
            title = this.title
        )
    }

}
