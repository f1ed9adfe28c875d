/*
 * Loads content by URL and then expands its tree: nodes carrying a callback are replaced by
 * content fetched through that callback, and nodes without one have their children expanded the
 * same way. Every fetch goes through LoadContentUseCase, so each one also passes its geolocation
 * check. A failed step leaves the affected node unchanged.
 */
package com.dravetec.libraries.content_compiler.domain

import com.dravetec.libraries.content_compiler.data.models.ContentModel
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class LoadContentWithDataUseCase(
    private val dispatcher: CoroutineContext,
    private val loadContentUseCase: LoadContentUseCase,
) {

    companion object {
        /**
         * Starting at 10 and dropping by one per level, nodes are processed at depths 10 down to
         * 0, and a call at -1 returns null.
         */
        private const val LOAD_SUB_DATA_DEPTH = 10
    }

    data class Params(
        val contentUrl: String,
        val contentId: String?,
        val screenName: String?,
    )

    suspend operator fun invoke(params: Params): Result<ContentModel> = withContext(dispatcher) {
        val contentResponse = loadContentUseCase(
            params = LoadContentUseCase.Params.ofContentUrl(
                contentUrl = params.contentUrl,
                contentId = params.contentId,
                screenName = params.screenName,
            )
        )

        /**
         * A failed top-level load is returned as is, with no expansion.
         */
        val content = contentResponse.getOrNull() ?: return@withContext contentResponse

        loadSubData(
            depth = LOAD_SUB_DATA_DEPTH,
            content = content,
        )?.takeIf { it.getOrNull() != null } ?: contentResponse
    }

    /**
     * Returns null only when depth is below zero; a null from a deeper call keeps that child or
     * node in its original form, so at depth 0 a fetched callback result is discarded.
     */
    private suspend fun loadSubData(depth: Int, content: ContentModel): Result<ContentModel>? {
        if (depth < 0) {
            return null
        }
        val callback = content.callback
        if (callback == null) {
            val mutableItems = content.children?.toMutableList() ?: return Result.success(content)
            mutableItems.forEachIndexed { index, item ->

                item
                    .let { loadSubData(depth = depth - 1, content = item)?.getOrNull() }
                    ?.let { mutableItems[index] = it }
            }
            return Result.success(content.copy(children = mutableItems))
        }

        val subContent =
            loadContentUseCase(
                params = LoadContentUseCase.Params.ofCallback(
                    callback = callback,
                ),
            )

        return if (subContent.getOrNull() == null) {
            Result.success(content)
        } else {
            subContent
                .getOrNull()
                .let { loadSubData(depth = depth - 1, content = it!!) }
                ?.map { it.copy(callback = callback) }
                ?: Result.success(content)
        }
    }
}
