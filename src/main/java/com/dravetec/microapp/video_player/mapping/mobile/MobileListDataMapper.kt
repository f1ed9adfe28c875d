/*
 * Builds a list component model from a content module of list type. The card type is derived from
 * the list module itself and decides which card mapper converts every child. Image and eyebrow
 * card types have mappers, and any other type leaves the list with no cards. The list's own
 * metadata, or an empty model when it is absent, is passed to the card mapper as the parent
 * metadata that each card pairs with its own.
 */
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
     * Chooses the child mapper for a card type. It returns null for types other than ImageCard and
     * EyeBrowCard, and the caller turns that null into an empty card list.
     */
    private fun getCardMapper(
        type: BaseListComponent.CardType,
        model: AnalyticsMetadataModel,
    ): Mapper<ContentModel, out BaseMobileCardModel>? =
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
        // Input must be a list module; any other type throws a RuntimeException instead of
        // producing an empty list.
        if (type != ModuleType.LIST.type) {
            throw RuntimeException("Module isn't List!")
        }
        val cardType = getCardType()
        // Falls back to an empty metadata model, so the card mappers always get a non-null parent.
        val moduleBottomAnalytics = details?.metadata ?: AnalyticsMetadataModel()
        val cardMapper = getCardMapper(cardType, moduleBottomAnalytics)
        // Null children or a null mapper give null here, which becomes an empty card list below.
        val childCards = cardMapper?.convertNullableList(children)
        // Each column count defaults to one on its own. For example, listColumns with only
        // mobilePortrait = 2 gives phone 2, portrait 1, landscape 1.
        return ListModel(
            orientation = LayoutUtils.orientationFor(details?.orientation),
            mode = LayoutUtils.listTypeFor(details?.mode),
            columns = Columns(
                phone = details?.listColumns?.mobilePortrait ?: 1,
                portrait = details?.listColumns?.tabletPortrait ?: 1,
                landscape = details?.listColumns?.tabletLandscape ?: 1,
            ),
            titleModel = TextModel(details?.headLines?.headline1?.text),
            subtitleModel = TextModel(details?.headLines?.headline2?.text),
            hasTitleDivider = details?.headLines?.headline1?.hasDivider ?: false,
            cardType = cardType,
            cardModels = childCards ?: emptyList(),
            cardSize = if (LayoutUtils.orientationFor(
                    details?.orientation,
                ) == 0
            ) {
                // Card size is mapped only when LayoutUtils turns the orientation into 0.
                MobileCardSizeModelDataMapper().convertNullable(details?.cardSize)
            } else {
                // For any other orientation code, the list carries no card size.
                null
            },
        )
    }
}
