/*
 * Builds a MobileCardModel for one content item, sizing its image from NetworkDetailParams and
 * handing buttons, badges, navigation and the options list to sibling mappers. The item's card
 * type picks a placeholder image used when no default image URL exists, and the item's analytics
 * metadata is combined with the metadata given to the constructor. Once built, option cards in the
 * card's list are pointed back at the card.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.network_detail.model.NetworkDetailParams

class NetworkCardMapper(
    private val params: NetworkDetailParams,
    private val analyticsMetadata: AnalyticsMetadataModel? = null
) :
    Mapper<ContentModel, MobileCardModel>() {

    override fun fromDto(dto: ContentModel): MobileCardModel {
        val placeHolderType = getPlaceHolderType(dto)
        val analytics = AnalyticsMetadataModel(dto.details?.metadata, analyticsMetadata)
        // Only the first primary button becomes the card's action button.
        val cardClickActions = ButtonMapper(analytics).convertNullableList(dto.details?.primaryButtons)

        val moreButton = dto.details?.buttons?.get("more")
        val badgeModel1 =
            BadgeMapper().convertNullable(dto.details?.textFields?.badge)
        val options = dto.details?.menuButtons
        // Options exist only when both a "more" button and menu buttons are present: the more
        // button titles the list, and the menu buttons become its cards.
        val optionsList = if(moreButton != null && options != null) {
            OptionListMapper(analyticsMetadata,options).convert(moreButton)
        }else null

        val cardModel = MobileCardModel(
            imageModel = ImageModel(
                url = dto.details?.images?.default ?: getPlaceholderText(placeHolderType).orEmpty(),
                width = params.width,
                height = params.height
            ),
            metaData = MobileMetaDataModel(
                navigationRoute = NavigationRouteMapper().convertNullable(dto.details?.navigation)
            ),
            actionButton = cardClickActions?.firstOrNull(),
            serverMetadata = AnalyticsMetadataModel(dto.details?.metadata, analyticsMetadata),
            topLeftBadgeModel = badgeModel1,
            actionIcon = buildIcon(dto),
            cardTitle1 = TextModel(dto.details?.title),
            subheadings = SubheadingsModel(
                BadgeMapper().convertNullableList(dto.details?.textFields?.subheadings),
                BadgeMapper().convertNullableList(dto.details?.textFields?.secondarySubheadings)
            ),
            options = optionsList
        )
        // Link every option card back to the card that holds it
        cardModel.listModel?.cardModels?.forEach { card ->
            if (card is OptionCardModel) {
                card.parentCard = cardModel
            }
        }
        return cardModel
    }

    fun buildIcon(dto: ContentModel): IconModel? {
        // An absent icon key yields null, leaving the card without an action icon.
        dto.details?.iconKey?.let { iconName ->
            return IconModel(
                iconName
            )
        }
        return null
    }

    fun getPlaceholderText(placeholderType: Int) =
        when (placeholderType) {
            1 -> params.placeholders.first
            2 -> params.placeholders.second
            3 -> params.placeholders.third
            4 -> params.placeholders.fourth
            5 -> params.placeholders.third
            else -> ""
        }

    fun getPlaceHolderType(contentModel: ContentModel?): Int {
        // The resolved kind's view type is what getPlaceholderText switches on.
        return ListCardKind.resolve(contentModel?.details?.cardType).cardType.viewType
    }

}
