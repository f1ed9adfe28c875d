/*
 * Turns a ContentModel into a MobileCardModel for the table list, taking the image, badges,
 * buttons, subheadings, titles and navigation from its details. Analytics from the content are
 * merged with the mapper's own and handed to the button and option-list mappers. A missing image
 * falls back to a placeholder URL picked by card kind. After the card is built, the option cards
 * in its list model are pointed back at it.
 */
package com.dravetec.microapp.table_list.mapping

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
import com.dravetec.microapp.table_list.model.TableListParams

class MobileCardMapper(
    private val params: TableListParams,
    private val analyticsMetadata: AnalyticsMetadataModel?
) : Mapper<ContentModel, MobileCardModel>() {

    override fun ContentModel.fromDto(): MobileCardModel {
        val type = getPlaceHolderType(this)
        val analyticsMetaData = AnalyticsMetadataModel(
            details?.metadata,
            this@MobileCardMapper.analyticsMetadata
        )
        val buttonMapper = ButtonMapper(
            analyticsMetaData
        )
        // Every button in the map becomes a candidate action button, including the one under the
        // more key. Only the first in the map's iteration order is used.
        val optionListButton = details?.buttons?.values?.toList()
        val buttons = buttonMapper.convertNullableList(optionListButton)
        val moreButton = details?.buttons?.get("more")
        val overFlowBadge = BadgeMapper().convertNullable(details?.textFields?.badge)
        return MobileCardModel(
            imageModel = details?.images?.default.let {
                ImageModel(
                    url = it ?: placeholderFor(type),
                    placeholder = params.placeholderResId,
                    height = params.imageHeight,
                    width = params.imageWidth
                )
            },
            topLeftBadgeModel = overFlowBadge,
            actionButton = buttons?.getOrNull(0),
            options = moreButton?.let { details?.menuButtons?.let { menuButtons ->
                OptionListMapper(
                    analyticsMetadata = this@MobileCardMapper.analyticsMetadata,
                    options = menuButtons
                ).convert(it)
            } },
            metaData = MobileMetaDataModel(
                navigationRoute = NavigationRouteMapper().convertNullable(details?.navigation)
            ),
            serverMetadata = AnalyticsMetadataModel(
                details?.metadata,
                this@MobileCardMapper.analyticsMetadata
            ),
            actionIcon = toIconModel(this),
            subheadings = SubheadingsModel(
                subheadings = BadgeMapper().convertNullableList(details?.textFields?.subheadings),
                secondarySubheadings = BadgeMapper().convertNullableList(details?.textFields?.secondarySubheadings),
            ),
            cardTitle1 = TextModel(text = details?.title),
            // A live card's guide key: its channel's short name.
            cardTitle4 = details?.shortName?.let { TextModel(text = it) },
            stylingTag = details?.style
        ).also { mobileCard ->
            mobileCard.listModel?.cardModels?.forEach {
                // This is done in also because the back-reference needs the finished card. Cards
                // of other types are left alone.
                if (it is OptionCardModel) {
                    it.parentCard = mobileCard
                }
            }
        }
    }

    fun toIconModel(dto: ContentModel): IconModel? {
        return dto.details?.iconKey?.let {
            IconModel(iconName = it)
        }
    }

    /**
     * Passes the DTO's card type to ListCardKind.resolve even when the DTO or its details are
     * null, and returns that kind's view type, which placeholderFor keys on.
     */
    fun getPlaceHolderType(dto: ContentModel?): Int {
        return ListCardKind.resolve(
            dto?.details?.cardType
        ).cardType.viewType
    }

    // placeholder image for each list card type value
    fun placeholderFor(type: Int): String? = when (type) {
        // View types 3 and 5 share the square placeholder, and any type outside 1 to 5 gives an
        // empty string.
        1 -> params.placeholders.horizontal
        2 -> params.placeholders.medium
        3 -> params.placeholders.square
        4 -> params.placeholders.poster
        5 -> params.placeholders.square
        else -> ""
    }

}
