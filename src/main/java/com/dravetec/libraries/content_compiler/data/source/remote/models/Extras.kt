package com.dravetec.libraries.content_compiler.data.source.remote.models

/**
 * Free-form navigation extras passed on to the target screen.
 */
data class Extras(
    val path: String?,
    val title: String?,
    val url: String?,
)
