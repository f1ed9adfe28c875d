/*
 * Builds a SquareCardModel from one card ContentModel, taking the image, badge, two title lines,
 * navigation, analytics and speech text from its details. The cardType field is used only to
 * choose the placeholder image, and the card itself is always tagged as SQUARE_CARD. A missing
 * title or subtitle becomes an empty string through orEmpty.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.SquareCardModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.table_list.model.TableListParams

/**
 * Maps [ContentModel] to [SquareCardModel].
 */
class SquareCardMapper(
    private val params: TableListParams,
    private val analyticsMetadata: AnalyticsMetadataModel?,
    ) : Mapper<ContentModel, SquareCardModel>() {

    override fun fromDto(dto: ContentModel): SquareCardModel {
        val type = getPlaceHolderType(dto)
        // The details' default image wins; otherwise the placeholder for the resolved card kind is
        // used. Analytics is built from the card's metadata together with the metadata passed to
        // the constructor.
        return SquareCardModel(
            imageModel = ImageModel(
                url = dto.details?.images?.default ?: placeholderForType(type),
                placeholder = params.placeholderResId,
                width = params.imageWidth,
                height = params.imageHeight,
            ),
            topLeftBadge = BadgeMapper().convertNullable(dto.details?.textFields?.badge),
            cardTitle1 = TextModel(dto.details?.textFields?.title.orEmpty()),
            cardTitle2 = TextModel(dto.details?.textFields?.subtitle.orEmpty()),
            metaData = MobileMetaDataModel(
                navigationRoute = NavigationRouteMapper().convertNullable(dto.details?.navigation),
            ),
            analytics = AnalyticsMetadataModel(dto.details?.metadata, analyticsMetadata),
            cardType = ListCardKind.SQUARE_CARD.cardType,
            tts = TTSModel(dto.details?.tts?.speechText),
        )
    }

    /**
     * Uses the same table as PromoHeroCardMapper: types 1 to 4 map to text1 to text4, type 5
     * reuses text3, and anything else gives an empty string.
     */
    private fun placeholderForType(type: Int): String? =
        when (type) {
            1 -> params.placeholders.text1
            2 -> params.placeholders.text2
            3 -> params.placeholders.text3
            4 -> params.placeholders.text4
            5 -> params.placeholders.text3
            else -> ""
        }

    /**
     * A missing cardType still goes through ListCardKind.resolve, so the placeholder follows the
     * kind that resolve picks for null.
     */
    private fun getPlaceHolderType(dto: ContentModel?): Int {
        val cardKindType = dto?.details?.cardType
        val kind = ListCardKind.resolve(cardKindType)
        return kind.cardType.viewType
    }
}
