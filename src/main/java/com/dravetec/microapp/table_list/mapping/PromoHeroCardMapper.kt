/*
 * Builds a PromoHeroCardModel from one card ContentModel, taking the image, badges, texts,
 * buttons, navigation and speech text from its details. The card kind resolved from cardType picks
 * the placeholder image and also sets cardTypeValue. Analytics metadata is built from the card's
 * own metadata together with the list-level metadata. That same object goes to ButtonMapper and is
 * stored on the card, so the buttons and the card carry the same metadata. Buttons are mapped
 * twice: once as flat primary and secondary lists, and once as rows through ButtonRowsMapper,
 * which also receives showButtons.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.PromoHeroCardModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.BadgeModel2
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.table_list.model.TableListParams

/**
 * Maps [ContentModel] to [PromoHeroCardModel].
 */
class PromoHeroCardMapper(
    private val params: TableListParams,
    private val analyticsMetadata: AnalyticsMetadataModel?,
    private val showButtons: Boolean,
) : Mapper<ContentModel, PromoHeroCardModel>() {

    override fun fromDto(dto: ContentModel): PromoHeroCardModel {
        val badgeMapper: Mapper<BadgeModel2, BadgeModel> = BadgeMapper()
        val type = getPlaceHolderType(dto)

        val details = dto.details
        val detailsAnalyticsMetadataModel= AnalyticsMetadataModel(details?.metadata, analyticsMetadata)
        val buttonMapper = ButtonMapper(detailsAnalyticsMetadataModel)
        val primaryButtons = buttonMapper.convertNullableList(details?.primaryButtons)
        val secondaryButtons = buttonMapper.convertNullableList(details?.secondaryButtons)
        val buttonRowsMapper = ButtonRowsMapper(showButtons, buttonMapper)
        // The row mapper gets the raw button lists, primary first and secondary second, and
        // converts them with the same buttonMapper used for the flat lists.
        val buttonRowsModel = buttonRowsMapper.convertNullable(listOf(details?.primaryButtons, details?.secondaryButtons))

        // A default image URL from the details wins; without one, the placeholder text for the
        // card kind is used. The top-left badge prefers badge over topLeftBadge.
        return PromoHeroCardModel(
            imageModel = ImageModel(
                url = details?.images?.default ?: placeholderForType(type),
                placeholder = params.placeholderResId,
                width = params.imageWidth,
                height = params.imageHeight,
            ),
            topLeftBadge = badgeMapper.convertNullable(details?.textFields?.badge ?: details?.textFields?.topLeftBadge),
            title = TextModel(details?.textFields?.title),
            titleImage = ImageModel(details?.textFields?.titleImageDefault),
            subheadings = SubheadingsModel(
                subheadings = badgeMapper.convertNullableList(details?.textFields?.subheadings),
                secondarySubheadings = badgeMapper.convertNullableList(details?.textFields?.secondarySubheadings),
            ),
            description = TextModel(details?.textFields?.subtitle),
            primaryButtons = primaryButtons,
            secondaryButtons = secondaryButtons,
            buttonsRows = buttonRowsModel,
            metaDataValue = MobileMetaDataModel(
                navigationRoute = NavigationRouteMapper().convertNullable(details?.navigation),
            ),
            serverMetadata = detailsAnalyticsMetadataModel,
            cardTypeValue = ListCardKind.resolve(details?.cardType).cardType,
            cardId = details?.nId.toString(),
            progressBarVisible = details?.isProgressBarVisible,
            ttsModel = TTSModel(details?.tts?.speechText),
        )
    }

    /**
     * Maps the card kind's viewType to a placeholder: types 1 to 4 use text1 to text4, type 5
     * reuses text3, and any other value gives an empty string.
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
     * A null dto, null details or null cardType all reach ListCardKind.resolve as null, so the
     * returned type is whatever kind resolve picks for that input.
     */
    private fun getPlaceHolderType(dto: ContentModel?): Int {
        val cardKindType = dto?.details?.cardType
        val kind = ListCardKind.resolve(cardKindType)
        return kind.cardType.viewType
    }
}
