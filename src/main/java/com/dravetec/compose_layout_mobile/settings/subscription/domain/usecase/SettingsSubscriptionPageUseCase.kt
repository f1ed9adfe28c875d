/*
 * Produces the settings subscription page as a stream of results. The page content and the
 * subscription info are fetched together once per collection, and combineResults merges them into
 * one result. That result is then joined with the localization resources and feature flags streams
 * to build a SettingsSubscriptionDTO. A Loading result goes out before the fetch starts, and an
 * error still carries whatever partial model could be built, so callers can show content even when
 * the subscription lookup fails.
 */
package com.dravetec.compose_layout_mobile.settings.subscription.domain.usecase

import com.dravetec.compose_layout.subscription.model.SettingsSubscriptionDTO
import com.dravetec.compose_layout_mobile.settings.di.SettingsKoinComponent
import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.core.m15.feature_flags.FeatureFlagsRepository
import com.dravetec.core.message.LocalizationProvider
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.base.base.extensions.awaitResult
import com.dravetec.libraries.base.base.toResult
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo
import com.dravetec.libraries.subscriptions.domain.usecases.GetSubscriptionInfoUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import org.koin.core.component.inject

internal class SettingsSubscriptionPageUseCase : BaseUseCase<Flow<DataResult<SettingsSubscriptionDTO>>, SettingsSubscriptionPageUseCase.Params>(),
    SettingsKoinComponent {

    data class Params(
        val contentUrl: String,
        val screenName: String,
        val contentId: String,
    )

    /**
     * Koin supplies these dependencies lazily, resolving each on first access rather than at
     * construction.
     */
    private val contentCompiler by inject<LoadContentUseCase>()
    private val subscriptionInfoUseCase by inject<GetSubscriptionInfoUseCase>()
    private val localization by inject<LocalizationProvider>()
    private val featureFlags by inject<FeatureFlagsRepository>()

    /**
     * Nothing is fetched until the returned flow is collected. combine emits only after all three
     * source flows have produced a value, then emits again whenever any of them changes, so
     * resource or flag updates rebuild the model without refetching content.
     */
    override fun execute(params: Params): Flow<DataResult<SettingsSubscriptionDTO>> {
        val contentFlow = getSubscriptionInfoFlow(
            params.contentUrl,
            params.screenName,
            params.contentId
        )
        val resourcesFlow = localization.getAmcnResourcesFlow()
        // Builds the page model from resources, loaded content and feature flags; on error the partial model is kept
        return combine(
            resourcesFlow,
            contentFlow,
            featureFlags.getFeatureFlags()
        ) { resources, contentResult, flagsResult ->
            when (contentResult) {
                is DataResult.Success -> {
                    try {
                        DataResult.Success(
                            SettingsSubscriptionDTO(
                                amcnResources = resources,
                                module = contentResult.data?.module,
                                featureFlags = flagsResult,
                                subscriptionInfo = contentResult.data?.subscriptionInfo
                            )
                        )
                    } catch (e: Exception) {
                        DataResult.Error(e)
                    }
                }
                is DataResult.Error -> {
                    // The fallback keeps partial data. When only the subscription lookup failed,
                    // module is present and subscriptionInfo is null; when content failed,
                    // combineResults attaches no data, so both fields are null.
                    val fallback = try {
                        SettingsSubscriptionDTO(
                            amcnResources = resources,
                            module = contentResult.data?.module,
                            featureFlags = flagsResult,
                            subscriptionInfo = contentResult.data?.subscriptionInfo,
                        )
                    } catch (_: Exception) {
                        null
                    }
                    // The reported exception is the original content or subscription one, never an
                    // exception thrown while building the fallback.
                    DataResult.Error(
                        exception = contentResult.exception,
                        data = fallback
                    )
                }
                is DataResult.Loading -> DataResult.Loading
            }

        }

    }

    private suspend fun loadContent(
        contentUrl: String,
        screenName: String,
        contentId: String
    ): DataResult<ContentModel> {
        // Params.ofContentUrl takes contentId before screenName, which differs from this method's
        // parameter order.
        val result = contentCompiler.execute(
            LoadContentUseCase.Params.ofContentUrl(
                contentUrl,
                contentId,
                screenName
            )
        )
        return result.awaitResult()
    }

    private suspend fun getSubscriptionInfo(): DataResult<SubscriptionInfo> {
        val result = subscriptionInfoUseCase.getSubscriptionInfo()
        return result.toResult()
    }

    // Loads content and subscription info in parallel, emitting Loading first
    private fun getSubscriptionInfoFlow(
        contentUrl: String,
        screenName: String,
        contentId: String
    ): Flow<DataResult<CombineResult>> = flow {
        // coroutineScope waits for both async calls; if either throws, the other is cancelled and
        // the exception leaves this flow instead of becoming a DataResult.Error.
        val combined = coroutineScope {
            val contentDeferred = async { loadContent(contentUrl, screenName, contentId) }
            val subDeferred = async { getSubscriptionInfo() }
            combineResults(contentDeferred.await(), subDeferred.await())
        }
        // Only one result is emitted per collection and the flow then completes, so fresh data
        // needs a new collection.
        emit(combined)
    }.onStart { emit(DataResult.Loading) }

    private fun combineResults(
        contentResult: DataResult<ContentModel>,
        subscriptionResult: DataResult<SubscriptionInfo>
    ): DataResult<CombineResult> = when {
        contentResult is DataResult.Success && subscriptionResult is DataResult.Success ->
            DataResult.Success(
                CombineResult(
                    contentResult.data,
                    subscriptionResult.data
                )
            )

        // For example, content loaded but subscription failed gives an Error carrying
        // CombineResult(content, null), so the page can still render the module.
        contentResult is DataResult.Success && subscriptionResult is DataResult.Error ->
            DataResult.Error(
                subscriptionResult.exception,
                CombineResult(contentResult.data, null)
            )

        // A content failure discards any subscription data, since CombineResult requires a module.
        contentResult is DataResult.Error ->
            DataResult.Error(contentResult.exception)

        // This branch is reached only when content is neither Success nor Error, such as Loading,
        // while the subscription failed.
        subscriptionResult is DataResult.Error ->
            DataResult.Error(subscriptionResult.exception)

        else ->
            DataResult.Error(Throwable())
    }

    data class CombineResult(
        val module: ContentModel,
        val subscriptionInfo: SubscriptionInfo? = null
    )
}
