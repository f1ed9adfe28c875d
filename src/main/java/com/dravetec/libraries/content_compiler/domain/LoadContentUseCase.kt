/*
 * Loads a content model for either a content URL or a callback, but only after a geolocation check
 * succeeds; a failed check is returned as the result and no fetch is made. The suspend invoke is
 * the main entry point, and execute adapts it to an RxJava Single. Both resolve the environment
 * name from configs and run the repository call on the injected dispatcher.
 */
package com.dravetec.libraries.content_compiler.domain

import com.dravetec.core.environment.Environment2
import com.dravetec.libraries.configs.domain.ConfigsDomainProvider
import com.dravetec.libraries.content_compiler.data.models.CallbackModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.repository.ContentCompilerRepository
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class LoadContentUseCase(
    private val dispatcher: CoroutineContext,
    private val contentCompilerRepository: ContentCompilerRepository,
    private val getEnvironmentNameUseCase: ConfigsDomainProvider,
    private val checkGeoLocationUseCase: CheckGeoLocationUseCase,
) {

    /**
     * Failures are unwrapped with getOrThrow, so a failed Result becomes an error emitted by the
     * Single rather than a success value.
     */
    fun execute(params: Params): Single<ContentModel> = rxSingle(dispatcher) {
        invoke(params).getOrThrow()
    }

    suspend operator fun invoke(
        params: Params,
    ): Result<ContentModel> {
        return checkGeoLocationUseCase(CheckGeoLocationUseCase.Params())
            .fold(
                onSuccess = { loadManifest(params) },
                onFailure = {
                    Result.failure(it)
                }
            )
    }

    private suspend fun loadManifest(
        params: Params,
    ): Result<ContentModel> {
        return withContext(dispatcher) {
            // The configured name is lowercased; when configs return null, the Prod constant's
            // name is used exactly as declared.
            val environment = getEnvironmentNameUseCase.getEnvironmentName()?.lowercase()
                ?: Environment2.Prod.name
            // A CallbackParams with a null callback throws IllegalArgumentException here, so it
            // escapes invoke as an exception instead of being returned as a Result.failure.
            when (params) {
                is Params.CallbackParams -> contentCompilerRepository.fetchContentForUser(
                    environment = environment,
                    callback = params.callback
                        ?: throw IllegalArgumentException("Callback must be non optional!"),
                )

                is Params.ContentUrl -> {
                    contentCompilerRepository.fetchContent(
                        environment = environment,
                        contentUrl = params.contentUrl,
                        screenName = params.screenName,
                        contentId = params.contentId,
                    )
                }
            }
        }
    }

    /**
     * Two request shapes, URL-based or callback-based, are built through the Factory functions,
     * and the when in loadManifest handles both subtypes.
     */
    sealed interface Params {

        data class ContentUrl(
            val contentUrl: String,
            val contentId: String?,
            val screenName: String?,
        ) : Params

        data class CallbackParams(val callback: CallbackModel?) : Params

        companion object Factory {
            fun ofContentUrl(
                contentUrl: String,
                contentId: String? = null,
                screenName: String? = null,
            ): Params = ContentUrl(
                contentUrl = contentUrl,
                contentId = contentId,
                screenName = screenName,
            )

            fun ofCallback(callback: CallbackModel?): Params =
                CallbackParams(callback = callback)
        }
    }
}
