/*
 * Received images. Unlike ImageDto, bgWhite and bgDark are nested ContentCompilerDiImages here,
 * and there are separate mobile and tablet entries.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerImages(
    val default: String?,
    val mobile: String?,
    val tablet: String?,
    val tabletLandscape: String?,
    val featured: String?,
    val bgWhite: ContentCompilerDiImages?,
    val bgDark: ContentCompilerDiImages?,
    val mode: String?,
    val width: Int? = null,
)
