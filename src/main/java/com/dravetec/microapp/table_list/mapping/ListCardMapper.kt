/*
 * Builds a full list card from one content item. The card gets an image with a placeholder
 * fallback, a title and a description, subheading badges, an action button and icon, navigation,
 * analytics metadata and an optional options menu. Buttons and options are mapped by separate
 * mappers that get the item's analytics metadata. The card type is the one given to the
 * constructor, not one derived from the item. After the card is built, option cards in its list
 * are pointed back at it as their parent.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.table_list.model.TableListParams

/**
 * cardType may be null and is copied as it is onto every card this mapper builds.
 */
class ListCardMapper(
    val params: TableListParams,
    val analyticsMetadata: AnalyticsMetadataModel?,
    val cardType: BaseListComponent.CardType?,
) : Mapper<ContentModel, MobileCardModel>() {

    /**
     * Returns null when the item has no details or no iconKey, and the card then has no action
     * icon.
     */
    fun ContentModel.mapIcon(): IconModel? {
        return this.details?.iconKey?.let {
            IconModel(it)
        }
    }

    /**
     * For example, type 1 with no default image makes the URL params.placeholders.landscape. An
     * unknown type gives an empty string.
     */
    fun getPlaceholderText(placeHolderType: Int) =
        when (placeHolderType) {
            1 -> params.placeholders.landscape
            2 -> params.placeholders.portrait
            3, 5 -> params.placeholders.standard
            4 -> params.placeholders.square
            else -> ""
        }

    fun getPlaceHolderType(contentModel: ContentModel?): Int {
        return ListCardKind.resolve(contentModel?.details?.cardType).cardType.viewType
    }

    override fun ContentModel.fromDto(): MobileCardModel {
        val placeHolderType = getPlaceHolderType(this)
        // Every value in the buttons map is mapped, including a "more" entry if one is present.
        // Only the first result, in the order the map yields its values, becomes the action
        // button. With no buttons, actionButton is null.
        val mappedButtons = ButtonMapper(AnalyticsMetadataModel(details?.metadata, analyticsMetadata)).convertNullableList(details?.buttons?.values?.toList())
        // The options list needs both a "more" button and the option buttons in details. If either
        // is missing, listModel stays null.
        val optionsCard = details?.buttons?.get("more")?.let { more ->
            details?.menuButtons?.let { OptionListMapper(analyticsMetadata, it).convert(more) }
        }
        // Title and description are passed without an empty-string fallback, so either can be null
        // here.
        val mobileCardModel = MobileCardModel(
            imageModel = ImageModel(
                url = details?.images?.default ?: getPlaceholderText(placeHolderType),
                placeholder = params.placeholderResId,
                width = params.imageWidth,
                height = params.imageHeight,
            ),
            cardTitle1 = TextModel((details?.textFields?.title)),
            cardTitle2 = TextModel(details?.textFields?.description),
            metaData = MobileMetaDataModel(NavigationRouteMapper().convertNullable(details?.navigation)),
            serverMetadata = AnalyticsMetadataModel(details?.metadata, analyticsMetadata),
            actionButton = mappedButtons?.getOrNull(0),
            actionIcon = mapIcon(),
            subheadings = SubheadingsModel(
                subheadings = BadgeMapper().convertNullableList(details?.textFields?.subheadings),
                secondarySubheadings = BadgeMapper().convertNullableList(details?.textFields?.secondarySubheadings),
            ),
            filterObject = details?.filterObject,
            cardType = this@ListCardMapper.cardType,
            options = optionsCard,
            ttsModel = TTSModel(details?.tts?.speechText),
        )

        // The linking has to happen after construction, because each option card needs the
        // finished card as its parent. If listModel or its cardModels is null, nothing is linked.
        // Entries that are not OptionCardModel are skipped.
        return mobileCardModel.apply {
            listModel?.cardModels?.forEach { (it as? OptionCardModel)?.parentCard = this }
        }
    }
}
