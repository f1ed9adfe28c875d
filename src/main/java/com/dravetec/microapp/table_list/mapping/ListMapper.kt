/*
 * Converts a LIST content module into a ListModel. fromDto checks the type, layers the module's
 * analytics metadata over the one passed in, and resolves one card type from the first child to
 * pick a card mapper for all children. On tablets a headline card may be put in front of the
 * mapped cards before layout, titles, header, badges and the footer are read from details. The
 * injected tablet flag drives the headline card, the title choice and the hero-card mappers, so
 * these stay consistent.
 */
package com.dravetec.microapp.table_list.mapping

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
import com.dravetec.microapp.table_list.model.TableListParams
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * params goes to every card mapper; analyticsMetadata may be null and is only used as the parent
 * metadata in fromDto.
 */
class ListMapper(
    private val params: TableListParams,
    private val analyticsMetadata: AnalyticsMetadataModel?,
) : Mapper<ContentModel, ListModel>(), KoinComponent {
    /**
     * Resolved from Koin when the mapper is constructed, so a LocalAppConfig must be registered
     * before any ListMapper is created.
     */
    private val appConfig: LocalAppConfig = get()

    /**
     * Returns null when there is no collapsingFooter. Only the first and second button titles are
     * kept. Whether it shows comes from details, whether it collapses from the footer.
     */
    private fun ContentModel.mapCollapsingFooter(): CollapsingFooterModel? {
        val footer = details?.collapsingFooter ?: return null
        val firstPrimary = footer.buttons?.firstOrNull()
        // Example: with the single button A, collapsedText is A's title and expandedText is null;
        // with null buttons both are null.
        val firstSecondary = footer.buttons?.getOrNull(1)
        return CollapsingFooterModel(
            isVisible = details?.collapsingList,
            isCollapsible = footer.collapsible,
            collapsedText = firstPrimary?.title,
            expandedText = firstSecondary?.title,
        )
    }

    private fun insertHeadlineCard(
        cards: ArrayList<BaseMobileCardModel>,
        details: ContentDetailsModel?,
    ) {
        val headlineText = details?.headLines?.headline1?.text
        // An empty card list also returns here, since a null first element is not a
        // MobileCardModel. On phones the headline becomes titleModel instead.
        if (cards.firstOrNull() !is MobileCardModel || headlineText.isNullOrEmpty() || !appConfig.isTablet) return
        // Index 0 puts the headline before every mapped card, and this list is the one later
        // stored as cardModels.
        cards.add(0, MobileCardModel(cardTitle1 = TextModel(headlineText)))
    }

    /**
     * The params and analyticsMetadata parameters shadow the fields; fromDto passes the combined
     * module metadata here, not the raw constructor value.
     */
    private fun cardMapperFor(
        cardType: BaseListComponent.CardType,
        params: TableListParams,
        analyticsMetadata: AnalyticsMetadataModel,
    ): Mapper<ContentModel, out BaseMobileCardModel> = when {
        cardType == BaseListComponent.CardType.ImageCard -> ImageCardMapper(params, analyticsMetadata)
        // FeatureCard, PromoHeroCard and FilmHeroDetailCard share PromoHeroCardMapper, the only
        // mapper here that receives the tablet flag.
        cardType == BaseListComponent.CardType.FeatureCard -> PromoHeroCardMapper(params, analyticsMetadata, appConfig.isTablet)
        cardType == BaseListComponent.CardType.PromoHeroCard -> PromoHeroCardMapper(params, analyticsMetadata, appConfig.isTablet)
        cardType == BaseListComponent.CardType.FilmHeroDetailCard -> PromoHeroCardMapper(params, analyticsMetadata, appConfig.isTablet)
        cardType == BaseListComponent.CardType.SquareCard -> SquareCardMapper(params, analyticsMetadata)
        cardType == BaseListComponent.CardType.GenreCard -> GenreCardMapper(params, analyticsMetadata)
        cardType == BaseListComponent.CardType.ExtendedDescriptionCard -> PosterCardMapper(params, analyticsMetadata)
        cardType == BaseListComponent.CardType.LiveEpgCard -> MobileCardMapper(params, analyticsMetadata)
        // LinkCardMapper gets no params; any card type not listed falls to ListCardMapper, which
        // is told the card type.
        cardType == BaseListComponent.CardType.LinkCard -> LinkCardMapper(analyticsMetadata)
        else -> ListCardMapper(params, analyticsMetadata, cardType)
    }

    override fun ContentModel.fromDto(): ListModel {
        // Callers must pass only LIST modules; any other type throws and the whole conversion
        // fails.
        if (this.type != ModuleType.LIST.type) throw RuntimeException("Module isn't List!")

        // The parent here is the constructor's metadata, which may be null; the result goes to
        // every card mapper.
        val meta = AnalyticsMetadataModel(this.details?.metadata, this@ListMapper.analyticsMetadata)

        // One card type covers the whole list and comes from the first child only; with no
        // children both arguments are null.
        val cardType = ListCardKind.resolve(
            this.children?.firstOrNull()?.details?.cardType,
            this.children?.firstOrNull()?.details?.contentType,
        ).cardType

        val cardMapper = cardMapperFor(cardType, params, meta)
        // Copied into an ArrayList because insertHeadlineCard inserts into it; null children give
        // an empty list.
        val items = ArrayList(cardMapper.convertList(this.children ?: listOf()))
        // The list counts as empty only when itemCount is exactly 0. A missing count leaves
        // impressions enabled.
        // This must run before ListModel is built, since it may add a card at index 0 of items.
        insertHeadlineCard(items, this.details)

        val orientation = LayoutUtils.orientationFor(this.details?.orientation)
        // Any missing column count defaults to 1.
        val columns = Columns(
            phone = this.details?.listColumns?.mobilePortrait ?: 1,
            portrait = this.details?.listColumns?.tabletPortrait ?: 1,
            landscape = this.details?.listColumns?.tabletLandscape ?: 1,
        )
        // Only the tablet-portrait count decides this: vertical with tabletPortrait 3 and
        // mobilePortrait 1 gives mode 2, while vertical with tabletPortrait 1 uses
        // listTypeFor(details.mode).
        val isListVertical = orientation == RecyclerView.VERTICAL && columns.portrait > 1

        // cardSize is mapped only for horizontal lists, backgroundType knows only
        // "horizontal_gradient" and is otherwise null, and a missing description flag hides the
        // primary headline.
        return ListModel(
            mode = if (isListVertical) 2 else LayoutUtils.listTypeFor(this.details?.mode),
            orientation = orientation,
            columns = columns,
            primaryHeadline = TextModel(this.details?.headLines?.description?.text),
            titleModel = if (this.details?.headLines?.headline2?.text != null) {
                // headline2, when present, is the title on every device.
                TextModel(this.details?.headLines?.headline2?.text)
            } else if (!appConfig.isTablet) {
                // Phones fall back to headline1 as the title.
                TextModel(this.details?.headLines?.headline1?.text)
            } else {
                // Tablets without headline2 get no title; their headline1 may show as the card
                // added by insertHeadlineCard instead.
                null
            },
            shouldDisplayPrimaryHeadline = this.details?.headLines?.description?.enabled ?: false,
            cardSize = if (orientation == RecyclerView.HORIZONTAL) CardSizeMapper().convertNullable(this.details?.cardSize) else null,
            listHeaderModel = ListHeaderMapper().convertNullable(this.details?.topHeader),
            cardType = cardType,
            cardModels = items,
            parentKey = this.details?.parentKey,
            callback = CallbackMapper().convertNullable(this.details?.callback),
            headerBadge = BadgeMapper().convertNullable(this.details?.textFields?.badge),
            secondaryHeadline = BadgeMapper().convertNullable(this.details?.headLines?.badge),
            indicatorType = IndicatorType.fromValue(this.details?.indicatorType),
            backgroundType = when (this.details?.backgroundType) {
                "horizontal_gradient" -> ListModel.BackgroundType.HORIZONTAL_GRADIENT
                else -> null
            },
            collapsingFooterModel = mapCollapsingFooter(),
        )
    }
}
