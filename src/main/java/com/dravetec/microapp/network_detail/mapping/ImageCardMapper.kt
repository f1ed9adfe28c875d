/*
 * Maps a content item into an image card with a progress bar, three badges, a title and
 * subheadings, navigation, analytics and an optional options menu. Both the card kind and the
 * placeholder image come from ListCardKind, resolved with the item's card type and program type.
 * Once the card is built, each option card in its menu gets a reference back to it. The menu
 * therefore has to be attached before that loop runs.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.ImageCardDetailsModel
import com.dravetec.components.card.model.ImageCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.network_detail.model.NetworkDetailParams

class ImageCardMapper(
    val params: NetworkDetailParams,
    val analyticsMetadata: AnalyticsMetadataModel?,
) : Mapper<ContentModel, BaseMobileCardModel>() {

    /**
     * Unlike the other card mappers, the placeholder type also depends on the item's program
     * type.
     */
    fun getPlaceHolderType(data: ContentModel?): Int {
        // Both keys may be null when details are missing, and resolve still returns a kind whose
        // view type picks the placeholder.
        val cardType = data?.details?.cardType
        val programType = data?.details?.contentType
        return ListCardKind.resolve(key = cardType, programType = programType).cardType.viewType
    }

    fun getPlaceholderUrl(placeholderType: Int): String? {
        // Uses the same table as the other card mappers: view types 3 and 5 share the square
        // placeholder, and an unknown type gives an empty string.
        return when(placeholderType){
            1 -> params.placeholders.horizontal
            2 -> params.placeholders.stacked
            3 -> params.placeholders.square
            4 -> params.placeholders.vertical
            5 -> params.placeholders.square
            else -> ""
        }
    }

    /**
     * Returns a model only when a watch percentage exists, so a null percentage gives no progress
     * bar rather than an empty one. For example, 0.4 becomes a model with percentile 0.4.
     */
    fun toProgressBarModel(progress: Double?): ProgressBarModel? {
        progress?.let {
            return ProgressBarModel(percentile = it)
        }

        return null
    }

    override fun ContentModel.fromDto(): BaseMobileCardModel {

        val badgeMapper = BadgeMapper()

        // The menu is built only when the item has both menu buttons and a more button. If either
        // is missing, optionList is null and the card shows no options.
        val more  = details?.buttons?.get("more")
        // OptionListMapper receives the menu buttons as its options and converts the more button,
        // and it carries this mapper's analytics metadata.
        val optionList = details?.menuButtons?.let {
            if (more != null)
                OptionListMapper(
                    analyticsMetadata = analyticsMetadata,
                    options = it,
                ).convert(more)
            else null
        }

        // Uses card type plus program type, the same inputs that choose the card's cardType below,
        // so the placeholder matches the card's own kind.
        val placeholderType = getPlaceHolderType(this)

        // The second badge goes through BadgeMapper2, while the first and third share one
        // BadgeMapper. Details sit on the right only for the tablet image card kind. Every other
        // kind, and null details, puts them at the bottom.
        val cardModel = ImageCardModel(
            imageModel = details?.images?.default.let {
                // Because let is called without a safe call, this lambda also runs when the URL is
                // null, and the card then falls back to the placeholder for the resolved view
                // type.
                ImageModel(
                    url = it ?: getPlaceholderUrl(placeholderType),
                    width = params.width,
                    height = params.height
                )
            },
            progressBar = toProgressBarModel(details?.watchPercentage),
            topLeftBadge = badgeMapper.convertNullable(details?.textFields?.badge),
            bottomLeftBadge = BadgeMapper2().convertNullable(details?.textFields?.bottomLeftBadge),
            bottomRightBadge = badgeMapper.convertNullable(details?.textFields?.bottomRightBadge),
            imageCardDetails = ImageCardDetailsModel(
                title = TextModel(details?.textFields?.title),
                subtitle = TextModel(details?.textFields?.description),
                subheadings = SubheadingsModel(
                    BadgeMapper().convertNullableList(details?.textFields?.subheadings),
                    BadgeMapper().convertNullableList(details?.textFields?.secondarySubheadings)
                ),
                position = if (details?.cardType == ListCardKind.IMAGE_TABLET_CARD.cardKey) ImageCardDetailsModel.Position.RIGHT else ImageCardDetailsModel.Position.BOTTOM,
            ),
            metaData = MobileMetaDataModel(
                navigationRoute = NavigationRouteMapper().convertNullable(details?.navigation),
            ),
            analytics = AnalyticsMetadataModel(
                details?.metadata,
                analyticsMetadata
            ),
            listModel = optionList,
            cardType = ListCardKind.resolve(
                key = details?.cardType,
                programType = details?.contentType
            ).cardType,
            ttsModel = TTSModel(speechText = details?.tts?.speechText)
        )

        // Only OptionCardModel entries get the back reference, and other card models in the menu
        // are left as they are. The assignment needs the finished cardModel, so it cannot happen
        // inside the constructor call.
        cardModel.listModel?.cardModels?.forEach {
            when (it) {
                is OptionCardModel -> {
                    it.parentCard = cardModel
                }
                else -> Unit
            }
        }

        // The returned card is the same instance that the option cards now point to.
        return cardModel
    }
}
