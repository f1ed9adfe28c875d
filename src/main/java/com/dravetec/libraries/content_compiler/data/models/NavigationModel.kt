/*
 * A mapped navigation target with its ids, url, screen flags and extras. JvmOverloads lets Java
 * callers omit slug, hasSubscription and app, which default to null.
 */
package com.dravetec.libraries.content_compiler.data.models

import com.dravetec.libraries.content_compiler.data.source.remote.models.Extras

data class NavigationModel @JvmOverloads constructor(
    val microAppType: String?,
    val nid: String?,
    val url: String?,
    val fullscreen: Boolean?,
    val action: String?,
    val extras: Extras?,
    val modal: Boolean?,
    val screenDesignType: String?,
    val contentId: String?,
    val slug: String? = null,
    val hasSubscription: Boolean? = null,
    val app: String? = null,
)
