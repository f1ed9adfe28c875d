package com.dravetec.core.routing.model

import com.dravetec.core.base_domain.model.Extras

/**
 * A deep-link target the content compiler declares: the route target and path to open for a slug.
 */
data class DeepLink(
    val target: String,
    val path: String,
    val hasSubscription: Boolean = false,
    val slug: String? = null,
    val extras: Extras? = null,
    val app: String? = null,
)
