/*
 * Image strings per layout and background, a mode and an optional width.
 */
package com.dravetec.libraries.content_compiler.data.models

data class ImageDto(
    val default: String?,
    val tabletLandscape: String?,
    val featured: String?,
    val bgWhite: String?,
    val bgDark: String?,
    val mode: String?,
    val width: Int? = null,
)
