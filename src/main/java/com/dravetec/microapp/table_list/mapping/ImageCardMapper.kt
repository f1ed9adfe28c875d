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
        val moreOption = details?.buttons?.get(FIELD_MORE)
        // An option list is built only when both the options and the "more" button are present. If
        // either is missing, listModel stays null and no back-references are set below.
        details?.options?.let { options ->
            moreOption?.let { option ->
                optionModel = OptionListMapper(analyticsMetadata, options).convert(option)
            }
        }
        // The placeholder type is resolved from contentType and cardStyle. cardType below is
        // resolved from displayType instead, so the two can differ for the same item.
        val placeHolderType = getPlaceHolderType(this)
        val image = ImageModel(
            imageUrl = details?.image?.url,
            description = placeholderTextFor(placeHolderType) ?: "",
            placeholderType = placeHolderType,
            placeholderWidth = params.imageWidth,
            placeholderHeight = params.imageHeight,
        )
        val top = TextModel(details?.textContent?.title)
        val bottom = TextModel(details?.textContent?.subtitle)
        val detailsModel = ImageCardDetailsModel(
            top = top,
            bottom = bottom,
            subheadings = SubheadingsModel(
                top = BadgeMapper().convertNullableList(details?.textContent?.topSubheadings),
                bottom = BadgeMapper().convertNullableList(details?.textContent?.bottomSubheadings),
            ),
            imagePosition = when (details?.contentType) {
                // Only the tablet image card key puts the image on the right. Any other value,
                // including a null contentType, gives BOTTOM.
                ListCardKind.IMAGE_TABLET_CARD.cardKey -> ImageCardDetailsModel.Position.RIGHT
                else -> ImageCardDetailsModel.Position.BOTTOM
            },
            moreInfo = TextModel(details?.textContent?.moreInfo),
        )

        val mobileMetaData = MobileMetaDataModel(
            navigationRouteModel = NavigationRouteMapper().convertNullable(details?.navigationRoute),
        )
        val cookingTime = details?.cookingTime
        val args = details?.args
        val topLeftBadge = badgeMapper.convertNullable(details?.textContent?.topBadge)
        val topRightBadge = BadgeMapper2().convertNullable(details?.textContent?.topRightBadge)
        val bottomBadge = badgeMapper.convertNullable(details?.textContent?.bottomRightBadge)
        val assetCode = details?.analyticsMetadata
        // Pairs this item's asset code with the list-level analytics metadata passed to the
        // mapper.
        val analyticsModel = AnalyticsMetadataModel(assetCode, analyticsMetadata)
        val progressBar = toProgressBarModel(details?.progress)
        val ttsText = details?.tts?.text

        val card =
            ImageCardModel(
                imageData = image,
                progressBar = progressBar,
                topBadge = topLeftBadge,
                topRightBadge = topRightBadge,
                bottomRightBadge = bottomBadge,
                cookingTime = cookingTime,
                mobileMetaDataModel = mobileMetaData,
                iCardDetailsData = detailsModel,
                analyticsMetadataModel = analyticsModel,
                args = args,
                cardType = ListCardKind.resolve(
                    details?.displayType,
                    details?.cardStyle,
                ).cardType,
                listModel = optionModel,
                itemId = details?.itemId.toString(),
                ttsModel = TTSModel(
                    promptText = ttsText,
                ),
                showButtonOnSingleItem = details?.showButtonOnSingleItem,
            )

        // The back-reference can only be set once the card exists, so it happens after
        // construction. Only OptionCardModel entries get it; other entries keep whatever
        // parentCard they had.
        card.listModel?.cardModels?.forEach { cardModel ->
            if (cardModel is OptionCardModel) {
                cardModel.parentCard = card
            }
        }

        return card
    }

    // Placeholder text for the given placeholder type id.
    fun placeholderTextFor(placeholderId: Int): String? = when (placeholderId) {
        // Ids 3 and 5 share the carousel text. Any unlisted id gives "" rather than null.
        1 -> params.placeholders.tableList
        2 -> params.placeholders.cuisineList
        3 -> params.placeholders.carousel
        4 -> params.placeholders.wideImage
        5 -> params.placeholders.carousel
        else -> ""
    }

    fun getPlaceHolderType(content: ContentModel?): Int {
        val contentType = content?.details?.contentType
        val badge = content?.details?.cardStyle
        return ListCardKind.resolve(contentType, badge).cardType.typeId
    }

    /**
     * A null progress value gives no progress bar at all, rather than one at zero.
     */
    fun toProgressBarModel(value: Double?): ProgressBarModel? {
        return value?.let {
            ProgressBarModel(
                progress = it,
            )
        }
    }

    companion object {
        private const val FIELD_MORE = "more"
    }
}
