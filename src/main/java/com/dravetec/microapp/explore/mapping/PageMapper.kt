/*
 * Builds the explore screen model from a page module. It looks up child modules by type (search,
 * tab bar, list of lists and image bar) and maps each into its UI model, so a missing child leaves
 * its field null or empty. The tab items and the close button are mapped with the page's analytics
 * metadata. The list-of-lists mapper comes from Koin under a named qualifier.
 */
package com.dravetec.microapp.explore.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.components.search.model.SearchModel
import com.dravetec.components.tabBar.model.TabBarModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.explore.di.ExploreKoinComponent
import com.dravetec.microapp.explore.model.ExploreModel
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * searchId and searchPosition go unchanged into SearchModel as the normal and active search icons.
 */
class PageMapper(
    private val searchId: Int,
    private val searchPosition: Int?,
) : Mapper<PageMapper.Source, ExploreModel>(), ExploreKoinComponent {

    data class Source(
        val module: ContentModel,
        val isDownloadsAvailable: Boolean,
    )

    /**
     * Lazily injected by name, so a mapper must be registered under exactly this qualifier before
     * the first conversion.
     */
    private val listOfListsMapper: Mapper<ModuleListMapper.Source, ListOfListsModel> by inject(
        named("list_of_list_data_mapper")
    )

    private val resources: AmcnResources by inject()

    override fun fromDto(dto: Source): ExploreModel {
        /**
         * Only PAGE modules are accepted; any other type throws.
         */
        if (dto.module.type != ModuleType.PAGE.type) throw RuntimeException("Module isn't Page!")

        val details = dto.module.details
        /**
         * Falls back to an empty AnalyticsMetadataModel when the page has no metadata, so the tab
         * and button mappers always receive one.
         */
        val metadata = details?.metadata ?: AnalyticsMetadataModel()

        val searchChild = dto.module.findModule(ModuleType.SEARCH.type)
        val tabBarDto = dto.module.findModule(ModuleType.TAB_BAR.type)

        val listOfListsDto = dto.module.findModule(ModuleType.LIST_OF_LISTS.type)

        val imageBarChild = dto.module.findModule("image_bar")
        val tabItemMapper = TabItemMapper(AnalyticsMetadataModel(details?.metadata, metadata))
        val buttonMapper = ButtonMapper(metadata)

        /**
         * textBar exists whenever an image_bar child exists, with empty text if it has no title,
         * while imageBar also needs a default image URL. Each child of the main tab bar yields one
         * child TabBarModel from its nested tab bar's children, and that model has no tabs when
         * the nested tab bar is missing.
         */
        return ExploreModel(
            search = searchChild?.let {
                // The clear icon defaults to the key "close" when the search module sets no
                // iconKey.
                SearchModel(
                    iconSearch = searchId,
                    iconSearchActive = searchPosition,
                    iconClear = it.details?.iconKey ?: "close",
                    hint = TextModel(it.details?.textFields?.title),
                    isSuggestedTitlesOnSearchEnabled = it.details?.isSuggestedTitlesOnSearchEnabled,
                    speechText = TTSModel(resources.getTitleM15("tts_clear_search"))
                )
            },
            imageBar = imageBarChild?.details?.images?.default?.let { url -> ImageModel(url) },
            textBar = imageBarChild?.let { content -> TextModel(content.details?.textFields?.title.orEmpty()) },
            imageBackground = ImageModel(details?.images?.default),
            mainTabBar = tabBarDto?.let { content ->
                TabBarModel(tabs = tabItemMapper.convertNullableList(content.children).orEmpty())
            },
            childTabBars = tabBarDto?.children?.map { tabBar ->
                TabBarModel(
                    tabs = tabItemMapper
                        .convertNullableList(tabBar.findModule(ModuleType.TAB_BAR.type)?.children).orEmpty()
                )
            }?.toList().orEmpty(),
            metadata = metadata,
            suggestedListOfList = listOfListsMapper
                .convertNullable(
                    listOfListsDto?.let {
                        // The downloads flag reaches the list-of-lists cards only through this
                        // Source.
                        ModuleListMapper.Source(it, dto.isDownloadsAvailable)
                    }
                ),
            noSearchResultText = listOfListsDto?.details?.headLines?.headline1?.text,
            closeButton = buttonMapper.convertNullable(details?.buttons?.get("close")),
        )

    }
}
