package com.dravetec.core.base_domain.model.config

/**
 * A screen the config routes a kind of content to: the screen's name and the path its content id
 * is appended to.
 */
data class RouteConfig(
    val screen: String? = null,
    val path: String? = null,
)

/**
 * One entry of the config's routes: the content kind it serves (its key) and its route.
 */
data class Route(
    val key: String? = null,
    val routeConfig: RouteConfig? = null,
)
