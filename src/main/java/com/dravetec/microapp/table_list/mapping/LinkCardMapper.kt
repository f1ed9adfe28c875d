/*
 * Turns one ContentModel into a LinkCardModel that holds the item's title, its navigation route,
 * the item metadata combined with the list-level analytics metadata, and its speech text. The card
 * type is always LINK_CARD, whatever the item's own cardType or contentType, and every link card
 * gets the same arrow icon.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.LinkCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

class LinkCardMapper(
    private val analyticsMetadata: AnalyticsMetadataModel?,
) : Mapper<ContentModel, LinkCardModel>() {
    override fun ContentModel.fromDto(): LinkCardModel {
        val details = details
        // A missing title becomes an empty string, so the title model is never built from null.
        val title = TextModel(details?.textFields?.title ?: "")
        val mobileMetaData = MobileMetaDataModel(
            navigationRoute = NavigationRouteMapper().convertNullable(details?.navigation),
        )
        // Every link card uses this same fixed icon name.
        val icon = IconModel("link_arrow")
        val itemMetadata = details?.metadata
        // Pairs the item's metadata with the list-level metadata, as ImageCardMapper does.
        val analyticsModel = AnalyticsMetadataModel(itemMetadata, analyticsMetadata)
        val ttsText = details?.tts?.speechText

        return LinkCardModel(
            cardTitle = title,
            metaData = mobileMetaData,
            serverMetadata = analyticsModel,
            cardType = ListCardKind.LINK_CARD.cardType,
            icon = icon,
            ttsModel = TTSModel(
                speechText = ttsText,
            ),
        )
    }
}
