/*
 * Maps a content record to a square card model with an image, badge, two title lines, a navigation
 * route, analytics and speech text. A placeholder type is worked out from the record's card type.
 * That type picks a configured placeholder string, which serves as the image's content description
 * and as its url when the record has no default image. The badge and the navigation route are
 * built by their own mappers through convertNullable. The analytics model joins the record's
 * metadata with the analytics metadata given to the constructor.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.SquareCardModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.network_detail.model.NetworkDetailParams

class SquareCardMapper(
    private val params: NetworkDetailParams,
    private val analyticsMetadata: AnalyticsMetadataModel?,
) : Mapper<ContentModel, SquareCardModel>() {

    override fun ContentModel.fromDto(): SquareCardModel {
        // The type is resolved once and then used for both the url fallback and the content
        // description. Both of those come from getPlaceholderText, so the two always draw on the
        // same placeholder entry.
        val placeholderType = getPlaceHolderType(this)
        // Image width and height come from params, so every card built by one mapper instance has
        // the same image size. A missing title or subtitle becomes an empty text and not a null
        // one.
        return SquareCardModel(
            imageModel = ImageModel(
                url = details?.images?.default ?: getPlaceholderText(placeholderType),
                contentDescription = getPlaceholderText(placeholderType).orEmpty(),
                width = params.width,
                height = params.height,
            ),
            topLeftBadge = BadgeMapper().convertNullable(details?.textFields?.badge),
            cardTitle1 = TextModel(details?.textFields?.title.orEmpty()),
            cardTitle2 = TextModel(details?.textFields?.subtitle.orEmpty()),
            metaData = MobileMetaDataModel(
                navigationRoute = NavigationRouteMapper().convertNullable(details?.navigation),
            ),
            analytics = AnalyticsMetadataModel(
                details?.metadata,
                analyticsMetadata,
            ),
            cardType = ListCardKind.SQUARE_CARD.cardType,
            tts = TTSModel(details?.tts?.speechText),
        )
    }

    // Placeholder text configured for each placeholder type; types 3 and 5 share one entry.
    fun getPlaceholderText(placeHolderType: Int) =
        when (placeHolderType) {
            1 -> params.placeholders.firstTypePlaceholder
            2 -> params.placeholders.secondTypePlaceholder
            3 -> params.placeholders.thirdTypePlaceholder
            4 -> params.placeholders.fourthTypePlaceholder
            5 -> params.placeholders.thirdTypePlaceholder
            else -> ""
        }

    /**
     * Content that is null or has no details passes null to ListCardKind.resolve. The viewType of
     * the resolved kind is the number that getPlaceholderText switches on.
     */
    fun getPlaceHolderType(content: ContentModel?) =
        ListCardKind.resolve(content?.details?.cardType)
            .cardType
            .viewType
}
