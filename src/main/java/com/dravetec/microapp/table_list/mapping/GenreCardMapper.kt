/*
 * Builds a genre card for the table list from one content item. The item's card type picks a
 * placeholder text, which becomes the image URL when the item has no default image. Image size and
 * the placeholder resource come from the shared params. Only the title is shown, and the card type
 * set on the card is always the genre kind, whatever type the item itself declares.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.table_list.model.TableListParams

class GenreCardMapper(
    val params: TableListParams,
    val analyticsMetadata: AnalyticsMetadataModel?,
) : Mapper<ContentModel, MobileCardModel>() {

    /**
     * Maps a view type to a placeholder from params, with 3 and 5 sharing the standard one. For
     * example, type 4 gives params.placeholders.square, and any value other than 1 to 5 gives an
     * empty string.
     */
    fun getPlaceholderText(placeHolderType: Int) =
        when (placeHolderType) {
            1 -> params.placeholders.landscape
            2 -> params.placeholders.portrait
            3, 5 -> params.placeholders.standard
            4 -> params.placeholders.square
            else -> ""
        }

    /**
     * When the item or its details are missing, null is passed to ListCardKind.resolve.
     */
    fun getPlaceHolderType(contentModel: ContentModel?): Int {
        return ListCardKind.resolve(contentModel?.details?.cardType).cardType.viewType
    }

    /**
     * Only the title text is shown, and a missing title becomes an empty string.
     */
    override fun ContentModel.fromDto(): MobileCardModel {
        // The resolved type is used only to choose the fallback image URL. The card's own type is
        // fixed below.
        val placeHolderType = getPlaceHolderType(this)
        return MobileCardModel(
            imageModel = ImageModel(
                url = details?.images?.default ?: getPlaceholderText(placeHolderType),
                placeholder = params.placeholderResId,
                width = params.imageWidth,
                height = params.imageHeight,
            ),
            cardTitle1 = TextModel(details?.textFields?.title.orEmpty()),
            metaData = MobileMetaDataModel(NavigationRouteMapper().convertNullable(details?.navigation)),
            serverMetadata = AnalyticsMetadataModel(details?.metadata, analyticsMetadata),
            cardType = ListCardKind.GENRE.cardType,
            ttsModel = TTSModel(details?.tts?.speechText)
        )
    }
}
