/*
 * Two optional image strings, named for 80 and 120 pixel heights.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerDiImages(
    val height80px: String?,
    val height120px: String?,
)
