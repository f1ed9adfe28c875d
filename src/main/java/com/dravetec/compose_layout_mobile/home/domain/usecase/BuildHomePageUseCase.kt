package com.dravetec.compose_layout_mobile.home.domain.usecase

import com.dravetec.compose_layout_mobile.home.domain.model.MemberHomeDTO
import com.dravetec.core.message.LocalizationProvider
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.base.base.toResult
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.libraries.content_compiler.domain.LoadContentWithDataUseCase
import com.dravetec.libraries.epg.domain.usecase.GetProgramsDataUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Builds the home page from the content module, the localized resources and the program data.
 *
 * The program data is requested for the livestreams found in the loaded content, then the
 * content, resources and programs flows are combined into a single [MemberHomeDTO].
 * If loading the content fails, the error is emitted together with whatever model could
 * still be built.
 */
class BuildHomePageUseCase(
    private val loadContentUseCase: LoadContentWithDataUseCase,
    private val getProgramsDataUseCase: GetProgramsDataUseCase,
    private val localizationProvider: LocalizationProvider,
    private val dispatcher: CoroutineContext,
) {

    operator fun invoke(params: ContentParams): Flow<DataResult<MemberHomeDTO>> {
        val contentFlow = loadContentFlow(params)
        val amcnResourcesFlow = localizationProvider.amcnResourcesFlow

        // contentFlow is cold, so this chain and combine each collect it and each run loadContent.
        // flatMapLatest cancels a pending programs request when a newer content result arrives.
        val programsFlow = contentFlow.flatMapLatest { contentResult ->
            when (contentResult) {
                is DataResult.Success -> {
                    getProgramsDataUseCase.fetchProgramsData(
                        GetProgramsDataUseCase.Params(
                            extractLivestreamIds(contentResult.data),
                        ),
                    )
                }
                is DataResult.Loading -> flow { emit(contentResult) }
                is DataResult.Error -> flow { emit(DataResult.Error(contentResult.exception)) }
            }
        }

        // combine emits only after all three flows have emitted once. The outcome follows
        // contentResult; a failed programs result only leaves programs null.
        return combine(contentFlow, amcnResourcesFlow, programsFlow) { contentResult, amcnResources, programsResult ->
            when (contentResult) {
                is DataResult.Success -> {
                    // An exception here becomes an Error result and does not end the flow.
                    try {
                        DataResult.Success(
                            MemberHomeDTO(
                                module = contentResult.data,
                                amcnResources = amcnResources,
                                programs = programsResult.dataOrNull,
                            ),
                        )
                    } catch (e: Exception) {
                        DataResult.Error(e)
                    }
                }

                is DataResult.Error -> {

                    // The model is null if it cannot be built; the error is still emitted.
                    val model = try {
                        MemberHomeDTO(
                            module = contentResult.data,
                            amcnResources = amcnResources,
                            programs = programsResult.dataOrNull,
                        )
                    } catch (e: Exception) {
                        null
                    }

                    DataResult.Error(contentResult.exception, model)
                }

                is DataResult.Loading -> {
                    DataResult.Loading
                }
            }
        }
    }
    class ContentParams(
        val contentKey: String?,
        val sourceName: String,
        val brandId: String?,
    )
    private suspend fun loadContent(params: ContentParams): DataResult<ContentModel> {
        return withContext(dispatcher) {
            // A null contentKey is sent as an empty string.
            loadContentUseCase(
                LoadContentWithDataUseCase.Params(
                    params.contentKey ?: "",
                    params.sourceName,
                    params.brandId,
                ),
            ).toResult()
        }
    }

    /**
     * Creates a Flow that emits the Loading state and then the result of loadContent.
     */
    private fun loadContentFlow(params: ContentParams): Flow<DataResult<ContentModel>> = flow {

        // Loading is emitted first, so the page shows Loading until loadContent returns.
        emit(DataResult.Loading)
        emit(loadContent(params))
    }


    /**
     * Extracts livestream IDs from the content module.
     * The IDs are the hash codes of the items of the first livestream list.
     */
    private fun extractLivestreamIds(module: ContentModel): List<Long> {
        module
            .children?.firstOrNull { it.type == ModuleType.LIST_OF_LISTS.type }
            ?.children?.filter {
                // A child list counts only if its first item is a livestream, and only the first
                // such list is used.
                it.children?.firstOrNull()?.details?.contentType == "livestream"
            }?.firstOrNull()
            ?.children
            ?.mapNotNull {
                // Items without a channel short name are skipped. The ids are String hash codes
                // widened to Long, so they stay within Int range: "a" gives 97L.
                it.details?.shortName?.hashCode()?.toLong()
            }?.let {
                return it
            }

        // Reached when there is no list of lists or no livestream list.
        return emptyList()
    }
}
