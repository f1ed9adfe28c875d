package com.dravetec.microapp.video_player.mapping.mobile

import com.dravetec.base.utils.LayoutUtils
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.Columns
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.video_player.mapping.getCardType

class MobileListDataMapper(
    private val placeholders: ConfigSettings,
    private val defaultImageResId: Int,
) : Mapper<ContentModel, ListModel>() {
    /**
     * Only image and eyebrow cards have a mapper. Any other type returns null, and the list then
     * ends up with no children.
     */
    private fun getCardMapper(
        type: BaseListComponent.CardType,
        model: AnalyticsMetadataModel,
    ): Mapper<ContentModel, BaseMobileCardModel>? =
        when (type) {
            BaseListComponent.CardType.ImageCard -> MobileImageCardMapper(
                placeholders,
                defaultImageResId,
                model,
            )

            BaseListComponent.CardType.EyeBrowCard -> MobileCardDataMapper(
                placeholders,
                defaultImageResId,
                model,
            )

            else -> null
        }

    override fun ContentModel.fromDto(): ListModel {
        // Anything other than a LIST module throws before any field is read.
        if (type != ModuleType.LIST.type) {
            throw RuntimeException("Module isn't List!")
        }
        val cardType = getCardType()
        // A list without analytics still hands its cards an empty metadata, because the card
        // mappers need a non-null parent.
        val moduleBottomAnalytics = details?.getAnalytics() ?: AnalyticsMetadataModel()
        val cardMapper = getCardMapper(cardType, moduleBottomAnalytics)
        // A null mapper or null children both end as an empty list below.
        val childCards = cardMapper?.convertNullableList(children)
        return ListModel(
            layoutOrientation = LayoutUtils.orientationFor(details?.getOrientation()),
            listType = LayoutUtils.listTypeFor(details?.getListType()),
            columns = Columns(
                compact = details?.getColumns()?.getCompact() ?: 1,
                medium = details?.getColumns()?.getMedium() ?: 1,
                expanded = details?.getColumns()?.getExpanded() ?: 1,
            ),
            title = TextModel(details?.getHeadlines()?.getPrimary()?.getText()),
            text = TextModel(details?.getHeadlines()?.getSecondary()?.getText()),
            enableTitle = details?.getHeadlines()?.getPrimary()?.isEnabled() ?: false,
            cardType = cardType,
            children = childCards ?: emptyList(),
            cardSize = if (LayoutUtils.orientationFor(
                    details?.getOrientation(),
                ) == 0
            ) {
                MobileCardSizeModelDataMapper().convertNullable(details?.getCardSize())
            } else {
                null
            },
        )
    }
}
