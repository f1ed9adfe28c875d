/*
 * Builds the card model for a link entry in a list: the title text, navigation route, analytics
 * and spoken text come from the content details, while the icon and card type are the same for
 * every link card.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.LinkCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

internal class LinkCardMapper(
    private val analytics: AnalyticsMetadataModel?,
) : Mapper<ContentModel, LinkCardModel>() {
    override fun ContentModel.fromDto(): LinkCardModel {
        val details = this.details

        // A missing title becomes an empty string; the card's own metadata is paired with the
        // list-level analytics passed into the constructor.
        return LinkCardModel(
            cardTitle = TextModel(details?.textFields?.title ?: ""),
            metaData =
                MobileMetaDataModel(
                    navigationRoute =
                        NavigationRouteMapper()
                            .convertNullable(details?.navigation),
                ),
            icon = IconModel(iconName = "link_arrow"),
            serverMetadata = AnalyticsMetadataModel(details?.metadata, analytics),
            cardType = ListCardKind.LINK_CARD.cardType,
            ttsModel = TTSModel(speechText = details?.tts?.speechText),
        )
    }
}
