/*
 * A poster's title and url, both possibly missing.
 */
package com.dravetec.libraries.content_compiler.data.models

data class ImagePosterModel(
    val title: String?,
    val url: String?,
)
