package com.dravetec.core.routing.model

import java.io.Serializable

/**
 * The route a screen was opened with; stored in its arguments under "screen_navigation_key".
 */
data class RouteModel(
    val routeBase: String? = null,
    val path: String? = null,
    val tabKey: String? = null,
    var isModal: Boolean? = false,
) : Serializable
