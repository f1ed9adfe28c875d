package com.dravetec.libraries.content_compiler.data.source.remote

import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerResponse

interface ContentCompilerApi {
    suspend fun fetchContent(url: String): Result<ContentCompilerResponse>

    /**
     * Like fetchContent but against the given manifest URL; both resume with a Result, so failures
     * come back as values.
     */
    suspend fun fetchContentWithParams(manifestUrl: String, contentUrl: String): Result<ContentCompilerResponse>
}
