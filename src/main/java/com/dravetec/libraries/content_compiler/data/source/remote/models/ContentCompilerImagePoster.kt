/*
 * A poster's title and url as received.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerImagePoster(
    val title: String?,
    val url: String?,
)
