/*
 * Builds the email-capture page state as a flow that merges three sources: a stored
 * first-time-login flag, localized resources and a one-shot content load. The combine waits until
 * each source has emitted once. After that it maps again on every later emission, so a change to
 * the flag or the resources emits again without reloading content. The content source starts with
 * Loading, which passes straight through. A Success is wrapped in an EmailCaptureDTO, and an Error
 * keeps its exception while still attaching a DTO built from the error's data.
 */
package com.dravetec.compose_layout_mobile.login.email_capture.domain.usecase

import com.dravetec.compose_layout_mobile.login.email_capture.domain.model.EmailCaptureDTO
import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.core.message.LocalizationProvider
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.base.base.extensions.awaitResult
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class EmailCapturePageInfoUseCase(
    private val localizationProvider: LocalizationProvider,
    private val loadContentUseCase: LoadContentUseCase,
    private val preferencesRepository: ConfigDataStore,
) : BaseUseCase<Flow<DataResult<EmailCaptureDTO>>, Unit>() {

    companion object {
        private const val FIRST_TIME_LOGGING_IN_KEY = "first_time_logging_in"
    }

    /**
     * Any exception thrown upstream is caught at the end and emitted as a single Error, after
     * which the flow completes.
     */
    override fun execute(params: Unit): Flow<DataResult<EmailCaptureDTO>> {
        return combine(
            preferencesRepository.observeValue(FIRST_TIME_LOGGING_IN_KEY, true),
            localizationProvider.getAmcnResourcesFlow(),
            getInfoFlow(),
        ) { firstTimeLoggingIn, amcnResources, result ->
            when (result) {
                is DataResult.Success -> try {
                    DataResult.Success(
                        EmailCaptureDTO(
                            firstTimeLoggingIn = firstTimeLoggingIn,
                            module = result.data ,
                            amcnResources = amcnResources
                        )
                    )
                } catch (e: Exception) {
                    DataResult.Error(e)
                }

                is DataResult.Error -> {
                    DataResult.Error(
                        exception = result.exception ,
                        data = try {
                            // Pairs the error's own data, which may be null, with the current flag
                            // and resources; an exception while building leaves data null.
                            EmailCaptureDTO(firstTimeLoggingIn,amcnResources, result.data)
                        } catch (e: Exception) {
                            null
                        }
                    )
                }


                DataResult.Loading -> DataResult.Loading
            }
        }.catch {
            emit(DataResult.Error(it))
        }
    }

    /**
     * Each collection emits Loading first, then runs loadContent in a child coroutine and emits
     * its single result.
     */
    private fun getInfoFlow(): Flow<DataResult<ContentModel>> = flow {
        emit(
            coroutineScope {
                async { loadContent() }.await()
            }
        )
    }.onStart {
        emit(DataResult.Loading)
    }

    /**
     * Requests content at a fixed path with the other two parameters null, and suspends until
     * awaitResult yields a DataResult.
     */
    private suspend fun loadContent(): DataResult<ContentModel> = loadContentUseCase
        .execute(
            LoadContentUseCase.Params.ofContentUrl(
                "type/upsell-v3/id/0",
                null,
                null,
            ),
        ).awaitResult()

}
