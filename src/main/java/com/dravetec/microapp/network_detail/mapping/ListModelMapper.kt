/*
 * Turns a list module from the content tree into a ListModel for the list component. fromDto
 * checks the module type, picks one card mapper from the first child's card and content types, and
 * converts every child with it, so all cards in a list share that card type. It then reads layout
 * settings from the details (orientation, per-device column counts, list mode, headlines and card
 * size) and, on tablets, may insert a section title card ahead of the mapped cards. The footer,
 * header picker and badges come from helper mappers and buildCollapsingFooter.
 */
package com.dravetec.microapp.network_detail.mapping

import androidx.recyclerview.widget.RecyclerView
import com.dravetec.base.utils.LayoutUtils
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.indicator.model.IndicatorType
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.CollapsingFooterModel
import com.dravetec.components.list.model.Columns
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.network_detail.model.NetworkDetailParams
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Maps a [ContentModel] of type 'list' to a [ListModel].
 */
internal class ListModelMapper(
    private val params: NetworkDetailParams,
    private val analytics: AnalyticsMetadataModel?,
) : Mapper<ContentModel, ListModel>(), KoinComponent {
    /**
     * Resolved from Koin when the mapper is constructed, so LocalAppConfig must be registered
     * before any instance is created; its isTablet flag decides both the section title card and
     * which headline becomes the list title.
     */
    private val config = get<LocalAppConfig>()

    /**
     * Returns null unless both details and a collapsing footer exist. Only the first and second
     * footer buttons supply the labels; whether it shows comes from details, whether it collapses
     * from the footer.
     */
    private fun buildCollapsingFooter(content: ContentModel): CollapsingFooterModel? {
        val details = content.details ?: return null
        val footer = details.collapsingFooter ?: return null
        val primaryButton =
            footer.buttons
                ?.firstOrNull()
        // With fewer than two buttons getOrNull(1) yields null, so a one-button footer has
        // collapsed text but no expanded text.
        val secondaryButton =
            footer.buttons
                ?.getOrNull(1)
        return CollapsingFooterModel(
            isVisible = details.collapsingList,
            isCollapsible = footer.collapsible,
            collapsedText = primaryButton?.title,
            expandedText = secondaryButton?.title,
        )
    }

    /**
     * Edits the given list in place rather than returning a new one, so the caller's card list
     * grows by one when the title card is added.
     */
    private fun addSectionTitle(
        cardModel: ArrayList<BaseMobileCardModel>,
        details: ContentDetailsModel?,
    ) {
        val title = details?.headLines?.headline1?.text

        // All three must hold: the first mapped card is a MobileCardModel, headline1 has text, and
        // the device is a tablet; an empty card list fails the first check and stays empty.
        if (cardModel.firstOrNull() is MobileCardModel &&
            !title.isNullOrEmpty() &&
            config.isTablet
        ) {
            // Index 0 puts the title card ahead of every mapped card.
            cardModel.add(
                0,
                MobileCardModel(
                    cardTitle1 = TextModel(title),
                ),
            )
        }
    }

    /**
     * Each listed card type gets its own mapper; every other type falls through to
     * MobileCardMapper, the only one that also receives the card type, and LinkCardMapper takes
     * only analytics. The analytics passed here are the combined list-level ones built in fromDto.
     */
    private fun createCardMapper(
        cardType: BaseListComponent.CardType,
        params: NetworkDetailParams,
        analytics: AnalyticsMetadataModel?,
    ): Mapper<ContentModel, BaseMobileCardModel> =
        when (cardType) {
            BaseListComponent.CardType.ImageCard ->
                ImageCardMapper(
                    params = params,
                    analyticsMetadata = analytics,
                )
            BaseListComponent.CardType.SquareCard ->
                SquareCardMapper(
                    params = params,
                    analyticsMetadata = analytics,
                )
            BaseListComponent.CardType.GenreCard ->
                GenreCardMapper(
                    params = params,
                    analyticsMetadata = analytics,
                )
            BaseListComponent.CardType.ExtendedDescriptionCard ->
                MobileCardMapper2(
                    params = params,
                    analyticsMetadata = analytics,
                )
            BaseListComponent.CardType.LiveEpgCard ->
                NetworkCardMapper(
                    params = params,
                    analyticsMetadata = analytics,
                )
            BaseListComponent.CardType.LinkCard ->
                LinkCardMapper(
                    analytics = analytics,
                )
            else ->
                MobileCardMapper(
                    params = params,
                    analyticsMetadata = analytics,
                    cardType = cardType,
                )
        }

    override fun ContentModel.fromDto(): ListModel {
        // Any module type other than list aborts the mapping with an exception, so callers must
        // hand in list modules only.
        if (this.type != ModuleType.LIST.type) throw RuntimeException("Module isn't List!")

        val details = this.details
        // Shadows the constructor's analytics: the list's own metadata is combined with it, and
        // this combined model is what the card mappers receive.
        val analytics = AnalyticsMetadataModel(details?.metadata, analytics)

        // Only the first child decides the card type; with no children or no card type on it, the
        // poster card key is used, and the first child's content type refines the lookup.
        val cardKey = this.children?.firstOrNull()?.details?.cardType ?: ListCardKind.POSTER_CARD.cardKey
        val subKey = this.children?.firstOrNull()?.details?.contentType
        val cardType =
            ListCardKind
                .resolve(key = cardKey, programType = subKey)
                .cardType
        // One mapper converts every child, so a child declaring another card type is still mapped
        // as the first child's type.
        val children =
            createCardMapper(
                cardType = cardType,
                params = params,
                analytics = analytics,
            ).convertList(this.children ?: emptyList())

        // The header is built only when the top header is itself a category picker module; any
        // other type or a missing header gives null.
        val categoryPicker =
            details?.topHeader?.let {
                if (it.type == ModuleType.CATEGORY_PICKER.type) {
                    CategoryPickerHeaderMapper().convert(it)
                } else {
                    null
                }
            }

        // Any content index other than 0 counts as embedded, including missing details, metadata
        // or index, because null differs from 0; this turns the subtitle on.
        val isEmbedded = details?.metadata?.contentIndex != 0

        val isFree = details?.isSelectable ?: false

        // The cast requires the converted list to be an ArrayList; addSectionTitle may insert the
        // tablet title card at its front, and this same list is what goes into cardModels.
        addSectionTitle(children as ArrayList<BaseMobileCardModel>, details)

        val orientation =
            LayoutUtils.orientationFor(
                orientationKey = details?.orientation,
            )

        // Each missing count defaults to 1 column.
        val columns =
            Columns(
                phone = details?.listColumns?.mobilePortrait ?: 1,
                portrait = details?.listColumns?.tabletPortrait ?: 1,
                landscape = details?.listColumns?.tabletLandscape ?: 1,
            )

        // A vertical list with more than one column on any device gets mode 2 whatever the mode
        // key says; for example phone 1, portrait 2, landscape 3 gives a maximum of 3, so mode 2.
        // Otherwise the mode comes from details.mode.
        val listType =
            if (orientation == RecyclerView.VERTICAL && maxOf(columns.phone, columns.portrait, columns.landscape) > 1) {
                2
            } else {
                LayoutUtils.listTypeFor(
                    modeKey = details?.mode,
                )
            }

        val secondTextModel = TextModel(details?.headLines?.headline2?.text)
        // The description wins. Otherwise phones use headline1 as the title, while tablets get null
        // because headline1 becomes a section title card there.
        val subTitleModel =
            details?.headLines?.description?.text?.let {
                TextModel(it)
            } ?: if (!config.isTablet) {
                TextModel(details?.headLines?.headline1?.text)
            } else {
                null
            }
        // False when headline2 or its enabled flag is missing.
        val secondTextIsPlaceholder = details?.headLines?.headline2?.enabled ?: false
        // Card size applies only to horizontal lists; vertical ones always get null.
        val cardSize =
            if (orientation == RecyclerView.HORIZONTAL) {
                CardSizeMapper().convertNullable(details?.cardSize)
            } else {
                null
            }

        // titleModel carries the description-or-headline1 choice and subtitleModel carries
        // headline2; backgroundType recognises only horizontal_gradient, and every other value or
        // none gives null.
        return ListModel(
            mode = listType,
            orientation = orientation,
            columns = columns,
            titleModel = subTitleModel,
            subtitleModel = secondTextModel,
            cardSize = cardSize,
            cardType = cardType,
            cardModels = children,
            secondTextIsPlaceholder = secondTextIsPlaceholder,
            listHeaderModel = categoryPicker,
            isFree = isFree,
            callback = CallbackMapper().convertNullable(details?.callback),
            headerBadge = BadgeMapper().convertNullable(details?.textFields?.badge),
            parentKey = details?.parentKey,
            showSubTitle = isEmbedded,
            secondaryHeadline = BadgeMapper().convertNullable(details?.headLines?.badge),
            indicatorType = IndicatorType.fromValue(details?.indicatorType),
            backgroundType =
                when (details?.backgroundType) {
                    "horizontal_gradient" -> ListModel.BackgroundType.HORIZONTAL_GRADIENT
                    else -> null
                },
            collapsingFooterModel = buildCollapsingFooter(this),
        )
    }
}
