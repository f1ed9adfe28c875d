package com.dravetec.core.routing.model

import com.dravetec.core.base_domain.model.Extras

/**
 * A deep-link target the content compiler declares: the route target and path to open for a slug,
 * with the route's action, full-screen flag, design type and content id.
 */
data class DeepLink(
    val target: String,
    val path: String,
    val hasSubscription: Boolean = false,
    val slug: String? = null,
    val extras: Extras? = null,
    val app: String? = null,
    val fullscreen: Boolean = false,
    val action: String? = null,
    val screenDesignType: String? = null,
    val contentId: String? = null,
)
