package com.dravetec.libraries.content_compiler.data.source.remote.models

/**
 * A content compiler manifest: the root module of the page.
 */
data class ContentCompilerResponse(
    val data: ContentCompilerModule?,
)
