/*
 * Maps a content item into a genre mobile card. The image falls back to a placeholder chosen by
 * the item's resolved view type, and the title defaults to empty. Navigation and analytics come
 * from the item's details. The card type is fixed to genre whatever the item's own card type is,
 * but the placeholder still follows that card type.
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

class GenreCardMapper(
    val params: NetworkDetailParams,
    val analyticsMetadata: AnalyticsMetadataModel?
) : Mapper<ContentModel, MobileCardModel>() {

    /**
     * Resolves the item's card type key through ListCardKind and returns its view type number,
     * which getPlaceholderUrl uses to pick an image.
     */
    fun getPlaceHolderType(data: ContentModel?): Int {
        return ListCardKind.resolve(data?.details?.cardType).cardType.viewType
    }

    fun getPlaceholderUrl(placeholderType: Int): String? {
        // View types 3 and 5 both give the square placeholder. For example, an item that resolves
        // to view type 4 gets the vertical one, and any other number yields an empty string
        // instead of null.
        return when(placeholderType){
            1 -> params.placeholders.horizontal
            2 -> params.placeholders.stacked
            3 -> params.placeholders.square
            4 -> params.placeholders.vertical
            5 -> params.placeholders.square
            else -> ""
        }
    }

    /**
     * Only a title is mapped. Subtitle, description and badge are not set.
     */
    override fun ContentModel.fromDto(): MobileCardModel {

        // Computed before the card is built, so the image lambda can fall back to it.
        val placeholderType = getPlaceHolderType(this)

        // Serverside metadata is built from both the item's own metadata and the metadata given to
        // this mapper's constructor.
        return MobileCardModel(
            imageModel = details?.images?.default.let {
                // The image model is built even when the URL is null, with the placeholder image
                // as the other card mappers use it.
                ImageModel(
                    url = it ?: getPlaceholderUrl(placeholderType),
                    width = params.width,
                    height = params.height
                )
            },
            cardTitle1 = TextModel(details?.textFields?.title ?: ""),
            metaData = MobileMetaDataModel(
                navigationRoute = NavigationRouteMapper().convertNullable(details?.navigation),
            ),
            serverMetadata = AnalyticsMetadataModel(
                details?.metadata,
                analyticsMetadata
            ),
            cardType = ListCardKind.GENRE.cardType,
            ttsModel = TTSModel(speechText = details?.tts?.speechText)
        )
    }
}
