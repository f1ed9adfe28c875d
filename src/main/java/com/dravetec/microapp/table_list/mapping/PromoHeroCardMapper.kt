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

    /**
     * Every field tolerates null details, so a content item without details still maps to a card.
     * Its texts are null and the image uses the placeholder for whatever kind ListCardKind
     * resolves from a null cardType.
     */
    override fun fromDto(dto: ContentModel): PromoHeroCardModel {
        val badgeMapper: Mapper<BadgeModel2, BadgeModel> = BadgeMapper()
        val type = getPlaceHolderType(dto)

        val details = dto.details
        // This one object combines the item's own analytics with the page-level metadata. Buttons
        // and the card's analyticsInfo share it, so their analytics stay consistent.
        val detailsAnalyticsMetadataModel= AnalyticsMetadataModel(details?.analytics, analyticsMetadata)
        val buttonMapper = ButtonMapper(detailsAnalyticsMetadataModel)
        val primaryButtons = buttonMapper.convertNullableList(details?.primaryButtons)
        val secondaryButtons = buttonMapper.convertNullableList(details?.secondaryButtons)
        val buttonRowsMapper = ButtonRowsMapper(showButtons, buttonMapper)
        // The raw button lists go in again, primary first, because rows are built separately from
        // the flat lists. Both lists are therefore mapped twice.
        val buttonRowsModel = buttonRowsMapper.convertNullable(listOf(details?.primaryButtons, details?.secondaryButtons))

        return PromoHeroCardModel(
            image = ImageModel(
                url = details?.image?.url,
                placeholder = placeholderForType(type) ?: "",
                placeholderType = type,
                width = params.width,
                height = params.height,
            ),
            badge = badgeMapper.convertNullable(details?.text?.badge ?: details?.text?.fallbackBadge),
            title = TextModel(details?.text?.title),
            titleImage = ImageModel(details?.text?.titleImageUrl),
            subheadingModel = SubheadingsModel(
                topBadges = badgeMapper.convertNullableList(details?.text?.topBadges),
                bottomBadges = badgeMapper.convertNullableList(details?.text?.bottomBadges),
            ),
            subtitle = TextModel(details?.text?.subtitle),
            primaryButtons = primaryButtons,
            secondaryButtons = secondaryButtons,
            buttonRows = buttonRowsModel,
            metaData = MobileMetaDataModel(
                navigation = NavigationRouteMapper().convertNullable(details?.navigation),
            ),
            analyticsInfo = detailsAnalyticsMetadataModel,
            cardType = ListCardKind.resolve(details?.cardType).cardType,
            itemId = details?.contentId.toString(),
            highlighted = details?.highlighted,
            tts = TTSModel(details?.tts?.text),
        )
    }

    /**
     * Type 5 reuses text3. Any unknown type gets an empty string, and the caller also turns a null
     * result into "".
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
     * The placeholder type follows the kind resolved from details.cardType, the same resolution
     * used for the card's cardType.
     */
    private fun getPlaceHolderType(dto: ContentModel?): Int {
        val cardKindType = dto?.details?.cardType
        val kind = ListCardKind.resolve(cardKindType)
        return kind.cardType.placeHolderType
    }
}
