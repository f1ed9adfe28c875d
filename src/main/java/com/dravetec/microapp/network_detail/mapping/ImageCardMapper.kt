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
     * Unlike the other card mappers, the placeholder type also depends on the item's card
     * position.
     */
    fun getPlaceHolderType(data: ContentModel?): Int {
        val cardType = data?.item?.cardKind
        val position = data?.item?.cardPosition
        return ListCardKind.resolve(kind = cardType, position = position).cardType.type
    }

    fun getPlaceholderUrl(placeholderType: Int): String? {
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
     * A null progress gives no progress bar model.
     */
    fun toProgressBarModel(progress: Double?): ProgressBarModel? {
        progress?.let {
            return ProgressBarModel(progress = it)
        }

        return null
    }

    override fun ContentModel.fromDto(): BaseMobileCardModel {

        val badgeMapper = BadgeMapper()

        // The option list is built only when the item has both templates and a "more" action. The
        // templates become the parent template of the list.
        val more  = item?.actions?.get("more")
        val optionList = item?.templates?.let {
            if (more != null)
                OptionListMapper(
                    analyticsMetadata = analyticsMetadata,
                    parentTemplate = it,
                ).convert(more)
            else null
        }

        // This uses cardKind only, while the card's cardType prefers displayKind, so the two may
        // resolve to different kinds.
        val placeholderType = getPlaceHolderType(this)

        // The second badge goes through BadgeMapper2, while the first and third share one
        // BadgeMapper. Details sit on the right only for the tablet image card kind, checked on
        // cardKind rather than displayKind. Every other kind, and a null item, puts them at the
        // bottom.
        val cardModel = ImageCardModel(
            image = item?.images?.url.let {
                ImageModel(
                    primaryImage = it,
                    localImage = getPlaceholderUrl(placeholderType) ?: "",
                    placeHolderType = placeholderType,
                    width = params.width,
                    height = params.height
                )
            },
            progress = toProgressBarModel(item?.progress),
            badge = badgeMapper.convertNullable(item?.text?.badge),
            secondBadge = BadgeMapper2().convertNullable(item?.text?.secondBadge),
            thirdBadge = badgeMapper.convertNullable(item?.text?.thirdBadge),
            infoActionImage = item?.infoActionImage,
            imageCardDetailsModel = ImageCardDetailsModel(
                title = TextModel(item?.text?.title),
                subTitle = TextModel(item?.text?.description),
                subheadingsModel = SubheadingsModel(
                    preText = BadgeMapper().convertNullableList(item?.text?.preTextBadges),
                    postText = BadgeMapper().convertNullableList(item?.text?.postTextBadges)
                ),
                position = if (item?.cardKind == ListCardKind.IMAGE_TABLET_CARD.cardKey) ImageCardDetailsModel.Position.RIGHT else ImageCardDetailsModel.Position.BOTTOM,
                description = TextModel(item?.text?.longDescription)
            ),
            mobileMetaDataModel = MobileMetaDataModel(
                navigationRoute = NavigationRouteMapper().convertNullable(item?.navigation),
            ),
            analyticsMetadata = AnalyticsMetadataModel(
                item?.analyticsMetadata,
                parentAnalyticsMetadata = analyticsMetadata
            ),
            extras = item?.extras,
            listModel = optionList,
            position = item?.order.toString(),
            cardType = ListCardKind.resolve(
                kind = item?.displayKind ?: item?.cardKind,
                position = item?.cardPosition
            ).cardType,
            background = item?.showBackground,
            ttsModel = TTSModel(text = item?.tts?.text)
        )

        // Option cards need the finished card as their parent, so the link is set after
        // construction. Entries that are not OptionCardModel are left untouched.
        cardModel.listModel?.cardModels?.forEach {
            when (it) {
                is OptionCardModel -> {
                    it.parentCard = cardModel
                }
            }
        }

        return cardModel
    }
}
