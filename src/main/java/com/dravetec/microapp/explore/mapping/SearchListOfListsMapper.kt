/*
 * Builds the list of lists shown for a search. Unlike the module list mapper, the module itself,
 * not its children, becomes the single ListMapper source, and the search query is passed to
 * ListMapper.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.explore.model.ExploreLayoutConfig

class SearchListOfListsMapper(
    private val params: ExploreLayoutConfig,
    private val searchQuery: String,
) : Mapper<SearchListOfListsMapper.Source, ListOfListsModel>() {

    override fun Source.fromDto(): ListOfListsModel {
        val listMapper = ListMapper(
            params = params,
            metadata = module.details?.metadata ?: AnalyticsMetadataModel(),
            query = searchQuery,
        )

        // The input holds exactly one source carrying the module's downloads flag, and no recently
        // watched list is passed here.
        val cardList = listMapper.convertList(
            listOf(
                ListMapper.Source(
                    module = module,
                    isDownloadsAvailable = isDownloadsAvailable,
                ),
            ),
        )

        return ListOfListsModel(lists = cardList)
    }

    data class Source(val module: ContentModel, val isDownloadsAvailable: Boolean)
}
