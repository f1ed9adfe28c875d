/*
 * Produces a stream of results for the MVPD subscription settings page by combining localized
 * resources, page content loaded once from a URL, and feature flags. getSubscriptionInfoFlow emits
 * Loading first, then one rewrapped content result. execute merges that with the other two flows
 * and maps each content state to a matching DataResult of SettingsMvpdDTO. Because combine waits
 * until all three flows have emitted, collectors see nothing until resources and flags are
 * available, and each later emission from any source rebuilds the result.
 */
package com.dravetec.compose_layout_mobile.settings.subscription.domain.usecase

import com.dravetec.compose_layout.subscription.model.SettingsMvpdDTO
import com.dravetec.compose_layout_mobile.settings.di.SettingsKoinComponent
import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.core.m15.feature_flags.FeatureFlagsRepository
import com.dravetec.core.message.LocalizationProvider
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.base.base.extensions.awaitResult
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import org.koin.core.component.inject

internal class SettingsMvpdPageUseCase :
    BaseUseCase<Flow<DataResult<SettingsMvpdDTO>>, SettingsMvpdPageUseCase.Params>(),
    SettingsKoinComponent {

    /**
     * Inputs for one page load: mvpdProviderName is copied into the DTO unchanged, and the other
     * three select the content to fetch.
     */
    data class Params(
        val contentUrl: String,
        val screenName: String,
        val contentId: String,
        val mvpdProviderName: String
    )

    /**
     * Dependencies are resolved lazily through Koin on first access.
     */
    private val contentLoader by inject<LoadContentUseCase>()
    private val localizationProvider by inject<LocalizationProvider>()
    private val featureFlags by inject<FeatureFlagsRepository>()

    override fun execute(
        params: Params
    ): Flow<DataResult<SettingsMvpdDTO>> {
        val subscriptionInfoFlow = getSubscriptionInfoFlow(
            contentUrl = params.contentUrl,
            screenName = params.screenName,
            contentId = params.contentId
        )
        /**
         * The lambda runs again whenever any of the three flows emits, using the latest value of
         * each.
         */
        return combine(
            localizationProvider.amcnResourcesFlow,
            subscriptionInfoFlow,
            featureFlags.observeFeatureFlags()
        ) { resources, result, flags ->
            when (result) {
                is DataResult.Success -> {
                    // If building the DTO throws, a successful load becomes an Error carrying that
                    // exception.
                    try {
                        DataResult.Success(
                            SettingsMvpdDTO(
                                amcnResources = resources,
                                module = result.data,
                                featureFlags = flags,
                                mvpd = params.mvpdProviderName
                            )
                        )
                    } catch (e: Exception) {
                        DataResult.Error(e)
                    }
                }
                is DataResult.Error -> DataResult.Error(
                    exception = result.exception,
                    data = try {
                        // Keeps whatever data the content error holds alongside its exception; if
                        // building the DTO from it throws, data falls back to null.
                        SettingsMvpdDTO(
                            amcnResources = resources,
                            module = result.data,
                            featureFlags = flags,
                            mvpd = params.mvpdProviderName
                        )
                    } catch (e: Exception) {
                        null
                    }
                )
                is DataResult.Loading -> DataResult.Loading
            }
        }
    }

    private fun getSubscriptionInfoFlow(
        contentUrl: String,
        screenName: String,
        contentId: String
    ): Flow<DataResult<ContentModel>> {
        // This is a cold flow, so each new collection starts a fresh fetch.
        return flow {
            emit(
                coroutineScope {
                    // coroutineScope does not return until this child finishes, so the emitted
                    // value is always the completed result.
                    val contentResult = async {
                        fetchContentResult(
                            contentUrl = contentUrl,
                            screenName = screenName,
                            contentId = contentId
                        )
                    }
                    rewrapResult(contentResult.await())
                }
            )
        }.onStart { emit(DataResult.Loading) }
    }

    /**
     * Maps Success and Error to new instances carrying only the data or the exception. Any other
     * state, such as Loading, becomes an Error with a bare Throwable, so the single value emitted
     * after Loading is always Success or Error.
     */
    private fun rewrapResult(
        result: DataResult<ContentModel>
    ): DataResult<ContentModel> {
        return when (result) {
            is DataResult.Success -> DataResult.Success(result.data)
            is DataResult.Error -> DataResult.Error(result.exception)
            else -> DataResult.Error(Throwable())
        }
    }

    private suspend fun fetchContentResult(
        contentUrl: String,
        screenName: String,
        contentId: String
    ): DataResult<ContentModel> {
        // The factory takes the URL, then the content ID, then the screen name, which differs from
        // this method's parameter order.
        return contentLoader.execute(LoadContentUseCase.Params.ofContentUrl(contentUrl, contentId, screenName)).awaitResult()
    }
}
