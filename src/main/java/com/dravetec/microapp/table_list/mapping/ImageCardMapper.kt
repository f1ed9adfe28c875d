/*
 * Turns one ContentModel into an ImageCardModel for the table list, combining the item's details
 * with list-wide settings from TableListParams (placeholder resource, image size, placeholder
 * texts) and the list-level analytics metadata given to the constructor. fromDto builds the image,
 * title texts, badges, navigation route, analytics, progress bar and optional menu, assembles the
 * card, and then links any menu option cards back to it. Every read of details is null-safe, so a
 * missing details object yields a card built from null-backed models instead of an exception.
 */
package com.dravetec.microapp.table_list.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.ImageCardDetailsModel
import com.dravetec.components.card.model.ImageCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.table_list.model.TableListParams

class ImageCardMapper(
    private val params: TableListParams,
    private val analyticsMetadata: AnalyticsMetadataModel?,
) : Mapper<ContentModel, ImageCardModel>() {

    override fun ContentModel.fromDto(): ImageCardModel {
        val badgeMapper = BadgeMapper()
        var optionModel: ListModel? = null
        val details = details
        // Looks up the button stored under the "more" key.
        val moreOption = details?.buttons?.get(FIELD_MORE)
        // A menu is built only when menuButtons and the "more" button are both present; otherwise
        // listModel stays null and the back-linking loop below does nothing.
        details?.menuButtons?.let { options ->
            moreOption?.let { option ->
                optionModel = OptionListMapper(analyticsMetadata, options).convert(option)
            }
        }
        // The placeholder type is resolved from contentType and style. cardType below is resolved
        // from cardType instead, so the two can differ for the same item.
        val placeHolderType = getPlaceHolderType(this)
        // When there is no default image, the URL falls back to the placeholder text chosen by
        // placeholderTextFor for this item's placeholder type.
        val image = ImageModel(
            url = details?.images?.default ?: placeholderTextFor(placeHolderType),
            placeholder = params.placeholderResId,
            width = params.imageWidth,
            height = params.imageHeight,
        )
        val top = TextModel(details?.textFields?.title)
        val bottom = TextModel(details?.textFields?.subtitle)
        val detailsModel = ImageCardDetailsModel(
            title = top,
            subtitle = bottom,
            subheadings = SubheadingsModel(
                subheadings = BadgeMapper().convertNullableList(details?.textFields?.subheadings),
                secondarySubheadings = BadgeMapper().convertNullableList(details?.textFields?.secondarySubheadings),
            ),
            position = when (details?.contentType) {
                // Only a contentType equal to the image tablet card key places the details to the
                // right of the image; any other value, including null, places them at the bottom.
                ListCardKind.IMAGE_TABLET_CARD.cardKey -> ImageCardDetailsModel.Position.RIGHT
                else -> ImageCardDetailsModel.Position.BOTTOM
            },
            originalAirDate = TextModel(details?.textFields?.originalAirDate),
        )

        val mobileMetaData = MobileMetaDataModel(
            navigationRoute = NavigationRouteMapper().convertNullable(details?.navigation),
        )
        val topLeftBadge = badgeMapper.convertNullable(details?.textFields?.topLeftBadge)
        // The bottom-left badge goes through BadgeMapper2, while the top-left and bottom-right
        // badges share the single badgeMapper created above.
        val bottomLeftBadge = BadgeMapper2().convertNullable(details?.textFields?.bottomLeftBadge)
        val bottomBadge = badgeMapper.convertNullable(details?.textFields?.bottomRightBadge)
        val itemMetadata = details?.metadata
        // Pairs this item's metadata with the list-level analytics metadata passed to the
        // mapper.
        val analyticsModel = AnalyticsMetadataModel(itemMetadata, analyticsMetadata)
        val progressBar = toProgressBarModel(details?.watchPercentage)
        val ttsText = details?.tts?.speechText

        val card =
            ImageCardModel(
                imageModel = image,
                progressBar = progressBar,
                topLeftBadge = topLeftBadge,
                bottomLeftBadge = bottomLeftBadge,
                bottomRightBadge = bottomBadge,
                metaData = mobileMetaData,
                imageCardDetails = detailsModel,
                analytics = analyticsModel,
                attributes = details?.filterObject,
                cardType = ListCardKind.resolve(
                    details?.cardType,
                    details?.contentType,
                ).cardType,
                listModel = optionModel,
                cardId = details?.nId.toString(),
                enabled = details?.isProgressBarVisible,
                ttsModel = TTSModel(
                    speechText = ttsText,
                ),
            )

        // The back-reference can only be set after the card exists, so it is assigned here instead
        // of in the constructor call; only entries that are OptionCardModel receive it.
        card.listModel?.cardModels?.forEach { cardModel ->
            if (cardModel is OptionCardModel) {
                cardModel.parentCard = card
            }
        }

        return card
    }

    // Placeholder text for the given placeholder type id.
    fun placeholderTextFor(placeholderId: Int): String? = when (placeholderId) {
        1 -> params.placeholders.tableList
        2 -> params.placeholders.cuisineList
        3 -> params.placeholders.carousel
        4 -> params.placeholders.wideImage
        5 -> params.placeholders.carousel
        else -> ""
    }

    /**
     * A null content or null details passes nulls for both contentType and style to
     * ListCardKind.resolve, so the result depends on how resolve handles them.
     */
    fun getPlaceHolderType(content: ContentModel?): Int {
        val contentType = content?.details?.contentType
        val style = content?.details?.style
        return ListCardKind.resolve(contentType, style).cardType.viewType
    }

    /**
     * Passes the watch percentage through unchanged, so 0.5 becomes percentile 0.5. A null
     * percentage yields no progress bar model at all.
     */
    fun toProgressBarModel(value: Double?): ProgressBarModel? {
        return value?.let {
            ProgressBarModel(
                percentile = it,
            )
        }
    }

    companion object {
        private const val FIELD_MORE = "more"
    }
}
