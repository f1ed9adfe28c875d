/*
 * Fetches content from the remote API and maps it to a content model, wrapping any thrown error in
 * a failed Result. Each fetch first asks the path resolver for a URL and falls back to a
 * caller-supplied URL when none resolves. The user variant also picks a manifest URL from app
 * config based on the callback type.
 */
package com.dravetec.libraries.content_compiler.data.repository

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.CallbackModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.source.remote.ContentCompilerApi
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerModule
import com.dravetec.libraries.content_compiler.di.ContentCompilerComponent
import org.koin.core.component.inject

class ContentCompilerRepositoryImpl : ContentCompilerRepository, ContentCompilerComponent {

    /**
     * Injected lazily through Koin on first access, like the other fields here.
     */
    private val pathResolver: ContentUrlResolver by inject()

    private val remoteSource: ContentCompilerApi by inject()

    private val mapper: Converter<ContentCompilerModule, ContentModel> by inject()

    private val config: AppConfig by inject()

    override suspend fun fetchContent(
        platform: String,
        fallbackUrl: String,
        name: String?,
        contentId: String?
    ): Result<ContentModel> = runCatching {
        val contentPath = pathResolver.resolveUrl(
            platform = platform,
            name = name.orEmpty(),
            callback = false,
            params = "{content_id}" to contentId
        )
        // The resolved path is null when the name has no entry, or when the template needs a
        // content id that is missing.
        val contentUrl = contentPath ?: fallbackUrl
        remoteSource.fetchContent(contentUrl).getOrThrow().data.let {
            // A mapper result of null becomes a failed Result through runCatching.
            mapper.convertOrNull(it) ?: throw Exception()
        }
    }

    override suspend fun fetchContentForUser(
        platform: String,
        callback: CallbackModel
    ): Result<ContentModel> = runCatching {
        val contentPath = pathResolver.resolveUrl(
            platform = platform,
            name = callback.name.orEmpty(),
            callback = true,
            params = "{content_id}" to callback.contentId
        )
        val manifestUrl = resolveManifestUrl(callback)
        // A callback with no URL gives an empty fallback string.
        val contentFallback = callback.url.orEmpty()
        val contentUrl = contentPath ?: contentFallback
        remoteSource.fetchContentWithParams(
            manifestUrl = manifestUrl, contentUrl = contentUrl
        ).getOrThrow().data.let {
            mapper.convertOrNull(it) ?: throw Exception()
        }
    }

    private fun resolveManifestUrl(
        callbackModel: CallbackModel
    ): String {
        // Unknown types use the base URL. A null config value for a known type also falls back to
        // the base URL, or to an empty string if that is null too.
        return when (callbackModel.type) {
            "manifest" -> config.contentCompiler.manifestUrl
            "user-manifest" -> config.contentCompiler.userManifestUrl
            else -> config.contentCompiler.baseUrl
        } ?: config.contentCompiler.baseUrl.orEmpty()
    }

    companion object
}
