/*
 * A received request's endpoint, possibly missing.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerRequest(
    val endpoint: String?,
)
