/*
 * Pairs an optional icon with an optional navigation route, optionally limited to listed screen
 * design types.
 */
package com.dravetec.components.topBar.model

import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.routing.NavigationRouteModel

data class TopBarItem(
    val iconModel: IconModel?,
    val navigationRouteModel: NavigationRouteModel?,
    val screenDesignTypesWhereShowItem: List<String>? = null
)
