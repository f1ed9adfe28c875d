/*
 * Maps a page content module into NetworkDetailModel, rejecting modules whose type is not PAGE.
 * Badge, description and background image come from the first child, and the tab bar comes from
 * the page's TAB_BAR module. Each tab bar child with a non-empty id contributes its own nested tab
 * bar, keyed by that id.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.tabBar.model.TabBarModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.network_detail.model.NetworkDetailModel

class PageMapper : Mapper<ContentModel, NetworkDetailModel>() {
    override fun fromDto(dto: ContentModel): NetworkDetailModel {
        // For any other module type fromDto throws RuntimeException instead of returning a model.
        if (dto.type != ModuleType.PAGE.type) {
            throw RuntimeException("Module isn't Page!")
        }
        // Page analytics, falling back to an empty model
        val pageAnalytics = dto.details?.metadata ?: AnalyticsMetadataModel()
        val analyticsMetadata = AnalyticsMetadataModel(dto.details?.metadata, pageAnalytics)
        val tabBarDto = dto.findModule(ModuleType.TAB_BAR.type)
        val tabItemMapper = TabItemMapper(analyticsMetadata)
        // Without children, getOrNull(0) gives null, so badge input, description and image URL
        // become null rather than throwing.
        return NetworkDetailModel(
            topLeftBadge = BadgeMapper().convertNullable(dto.children?.getOrNull(0)?.details?.textFields?.badge),
            description = TextModel(dto.children?.getOrNull(0)?.details?.textFields?.description),
            imageBackground = ImageModel(dto.children?.getOrNull(0)?.details?.images?.default),
            metadata = pageAnalytics,
            tabBar = tabBarDto?.let {
                // Tabs default to an empty list when conversion gives null; below, children with
                // ids "a" and "" yield only key "a", whose tabs come from a's own TAB_BAR module.
                TabBarModel(
                    tabs = tabItemMapper.convertNullableList(it.children) ?: emptyList()
                )
            },
            childTabBars = tabBarDto?.children
                ?.filter { it.id?.isNotEmpty() == true }
                ?.associate { childContentModel ->
                    childContentModel.id.orEmpty() to TabBarModel(
                        tabs = tabItemMapper.convertNullableList(
                            childContentModel.findModule(ModuleType.TAB_BAR.type)?.children
                        ) ?: emptyList()
                    )
                } ?: emptyMap(),
            pageType = dto.details?.pageType
        )
    }
}
