/*
 * Converts a content model into the list model for the downloads screen. Mode and orientation are
 * resolved through LayoutUtils, and the card type comes from the first child. Each child becomes a
 * card through CardMapper, which gets the placeholders, column count, list-level analytics
 * metadata and recently watched items.
 */
package com.dravetec.microapp.downloadscollection.mapping

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.list.model.ListModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.libraries.content_compiler.data.models.ContentModel

internal class DownloadsListMapper(private val placeholders: ConfigSettings,
                                   private val columnCount: Int,
                                   private val recentlyWatched: List<ContentItem>) : Mapper<ContentModel, ListModel>() {
    override fun fromDto(dto: ContentModel): ListModel {
        // Missing metadata falls back to a default model, so CardMapper always receives non-null
        // metadata.
        val analyticsMetadata = dto.details?.metadata ?: AnalyticsMetadataModel()
        // The first child decides the card type for the whole list; null children give an empty
        // card list rather than null.
        return ListModel(
            mode = LayoutUtils.listTypeFor(dto.details?.mode),
            orientation = LayoutUtils.orientationFor(dto.details?.orientation),
            cardType = ListCardKind.resolve(dto.children?.firstOrNull()?.details?.cardType).cardType,
            cardModels = CardMapper(placeholders, columnCount, analyticsMetadata, recentlyWatched).convertNullableList(dto.children)
                ?: listOf(),
        )
    }
}
