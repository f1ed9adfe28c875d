package com.dravetec.libraries.content_compiler.data.source.remote.models

/**
 * Free-form navigation extras passed on to the target screen.
 */
data class Extras(
    val path: String?,
    val title: String?,
    val url: String?,
    val primaryTabIndex: Int? = null,
    val secondaryTabIndex: Int? = null,
    val primaryTabKey: String? = null,
    val secondaryTabKey: String? = null,
)
