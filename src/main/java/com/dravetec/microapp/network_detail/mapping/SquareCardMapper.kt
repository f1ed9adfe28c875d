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

/**
 * Maps content items to square cards. The image width and height come from params and are the same
 * for every card, whatever the content says.
 */
class SquareCardMapper(
    private val params: NetworkDetailParams,
    private val analyticsMetadata: AnalyticsMetadataModel?,
) : Mapper<ContentModel, SquareCardModel>() {

    /**
     * The card is never selected at creation. A badge or navigation route that is absent maps to
     * null rather than failing.
     */
    override fun ContentModel.fromDto(): SquareCardModel {
        // Resolved once so the placeholder image and its content description always come from the
        // same type.
        val placeholderType = getPlaceHolderType(this)
        return SquareCardModel(
            image = ImageModel(
                url = details?.image?.url,
                contentDescription = getPlaceholderText(placeholderType).orEmpty(),
                placeholderRes = placeholderType,
                width = params.width,
                height = params.height,
            ),
            topLeftBadge = BadgeMapper().convertNullable(details?.text?.badge),
            primaryMetadata = TextModel(details?.text?.title.orEmpty()),
            secondaryMetadata = TextModel(details?.text?.subtitle.orEmpty()),
            mobileMetaData = MobileMetaDataModel(
                navigationRoute = NavigationRouteMapper().convertNullable(details?.navigation),
            ),
            isSelected = false,
            metadata = AnalyticsMetadataModel(
                routeMetadata = details?.analyticsMetadata,
                pageMetaData = analyticsMetadata,
            ),
            cardType = ListCardKind.SQUARE_CARD.getCardType(),
            ttsDescription = TTSModel(details?.tts?.description),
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
     * Accepts null content. A null card type is passed to ListCardKind.resolve as it is, and the
     * resolved kind decides the type.
     */
    fun getPlaceHolderType(content: ContentModel?) =
        ListCardKind.resolve(content?.details?.cardType)
            .getCardType()
            .placeholderType
}
