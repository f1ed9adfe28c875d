/*
 * Maps a content item into a general mobile card with an image, three text lines, a top left
 * badge, navigation, analytics and speech text. The placeholder image follows the view type that
 * ListCardKind resolves from the item's card type alone. Unlike GenreCardMapper and
 * ImageCardMapper, it passes no cardType to the card model.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.network_detail.model.NetworkDetailParams

class MobileCardMapper2(
    val params: NetworkDetailParams,
    val analyticsMetadata: AnalyticsMetadataModel?
) : Mapper<ContentModel, MobileCardModel>() {

    /**
     * Only the card type key is passed to resolve. The program type does not affect the
     * placeholder here, as it does in ImageCardMapper.
     */
    fun getPlaceHolderType(data: ContentModel?): Int {
        return ListCardKind.resolve(data?.details?.cardType).cardType.viewType
    }

    fun getPlaceholderUrl(placeholderType: Int): String? {
        // For example, view type 2 picks the stacked placeholder. Types 3 and 5 both pick square,
        // and any unmatched number returns an empty string rather than null.
        return when(placeholderType){
            1 -> params.placeholders.horizontal
            2 -> params.placeholders.stacked
            3 -> params.placeholders.square
            4 -> params.placeholders.vertical
            5 -> params.placeholders.square
            else -> ""
        }
    }

    override fun ContentModel.fromDto(): MobileCardModel {

        // Resolved up front so the image lambda can fall back to it when the item has no default
        // image.
        val placeholderType = getPlaceHolderType(this)

        // A missing title, subtitle or description each becomes an empty string, so all three text
        // models exist even for a bare item. The badge goes through BadgeMapper, and analytics
        // combines the item's metadata with this mapper's metadata.
        return MobileCardModel(
            imageModel = details?.images?.default.let {
                // The image model is built even when the item has no URL. The placeholder image
                // is then used.
                ImageModel(
                    url = it ?: getPlaceholderUrl(placeholderType),
                    width = params.width,
                    height = params.height
                )
            },
            cardTitle1 = TextModel(details?.textFields?.title ?: ""),
            cardTitle2 = TextModel(details?.textFields?.subtitle ?: ""),
            cardTitle3 = TextModel(details?.textFields?.description ?: ""),
            topLeftBadgeModel = BadgeMapper().convertNullable(details?.textFields?.badge),
            metaData = MobileMetaDataModel(
                navigationRoute = NavigationRouteMapper().convertNullable(details?.navigation),
            ),
            serverMetadata = AnalyticsMetadataModel(
                details?.metadata,
                analyticsMetadata
            ),
            ttsModel = TTSModel(speechText = details?.tts?.speechText)
        )
    }
}
