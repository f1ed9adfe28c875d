/*
 * Turns a content module into a list of lists: each child of the module becomes one ListMapper
 * source, and a single ListMapper converts them all. That ListMapper is built from the layout
 * config, the module's metadata and the recently watched items.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.explore.model.ExploreLayoutConfig

class ModuleListMapper(
    private val params: ExploreLayoutConfig,
    private val recentlyWatchedList: List<ContentItem> = emptyList(),
) : Mapper<ModuleListMapper.Source, ListOfListsModel>() {

    override fun Source.fromDto(): ListOfListsModel {
        // Null children count as empty, giving a model with no lists.
        val items = module.children.orEmpty()
        val listMapper = ListMapper(
            params = params,
            metadata = module.details?.metadata ?: AnalyticsMetadataModel(),
            query = null,
            recentlyWatchedList = recentlyWatchedList,
        )
        val cardList = listMapper.convertList(items.map { ListMapper.Source(it, isDownloadsAvailable) })
        return ListOfListsModel(lists = cardList)
    }

    data class Source(val module: ContentModel, val isDownloadsAvailable: Boolean)
}
