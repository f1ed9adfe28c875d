package com.dravetec.microapp.network_detail.mapping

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
     * Resolved from Koin once, when the mapper is created.
     */
    private val config = get<LocalAppConfig>()

    /**
     * Returns null unless both details and a collapsing footer exist. Only the first primary and
     * first secondary button, in map-values order, supply the labels.
     */
    private fun buildCollapsingFooter(content: ContentModel): CollapsingFooterModel? {
        val details = content.details ?: return null
        val footer = details.collapsingFooter ?: return null
        val primaryButton =
            footer.buttons
                ?.primaryButtons
                ?.values
                ?.firstOrNull()
        val secondaryButton =
            footer.buttons
                ?.secondaryButtons
                ?.values
                ?.firstOrNull()
        return CollapsingFooterModel(
            hasCollapsingFooter = details.hasCollapsingFooter,
            isCollapsible = footer.collapsible,
            startButtonLabelText = primaryButton?.action?.label?.text,
            endButtonLabelText = secondaryButton?.action?.label?.text,
        )
    }

    private fun addSectionTitle(
        cardModel: ArrayList<BaseMobileCardModel>,
        details: ContentDetailsModel?,
    ) {
        val title = details?.headLines?.line1?.text

        // A title card is added only on tablets, only for a non-empty line1, and only when the
        // list is non-empty and starts with a MobileCardModel.
        if (cardModel.firstOrNull() is MobileCardModel &&
            !title.isNullOrEmpty() &&
            config.isTablet
        ) {
            cardModel.add(
                0,
                MobileCardModel(
                    title = TextModel(title),
                ),
            )
        }
    }

    /**
     * Any card type not listed here falls back to MobileCardMapper, which gets the card type
     * itself.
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
                    analytics = analytics,
                )
            BaseListComponent.CardType.SquareCard ->
                SquareCardMapper(
                    params = params,
                    analytics = analytics,
                )
            BaseListComponent.CardType.GenreCard ->
                GenreCardMapper(
                    params = params,
                    analytics = analytics,
                )
            BaseListComponent.CardType.ExtendedDescriptionCard ->
                MobileCardMapper2(
                    params = params,
                    analytics = analytics,
                )
            BaseListComponent.CardType.LiveEpgCard ->
                NetworkCardMapper(
                    params = params,
                    analytics = analytics,
                )
            BaseListComponent.CardType.LinkCard ->
                LinkCardMapper(
                    analytics = analytics,
                )
            else ->
                MobileCardMapper(
                    params = params,
                    analytics = analytics,
                    cardType = cardType,
                )
        }

    override fun ContentModel.fromDto(): ListModel {
        // Any module that isn't of list type throws, so callers must pass only list modules.
        if (this.type != ModuleType.LIST.type) throw RuntimeException("Module isn't List!")

        val details = this.details
        // This shadows the constructor field, so every card below gets the merged metadata, not
        // the list-level metadata alone.
        val analytics = AnalyticsMetadataModel(details?.analytics, analytics)

        // The card kind for the whole list comes from the first child only, and all children go
        // through the one mapper chosen from it. With no children or no key, the poster card key
        // is used.
        val cardKey = this.children?.firstOrNull()?.details?.cardKey ?: ListCardKind.POSTER_CARD.cardKey
        val subKey = this.children?.firstOrNull()?.details?.subKey
        val cardType =
            ListCardKind
                .resolve(cardKey = cardKey, subKey = subKey)
                .cardType
        val children =
            createCardMapper(
                cardType = cardType,
                params = params,
                analytics = analytics,
            ).convertList(this.children ?: emptyList())

        val categoryPicker =
            details?.categoryPicker?.let {
                // A picker of any other type is dropped without error.
                if (it.type == ModuleType.CATEGORY_PICKER.type) {
                    CategoryPickerHeaderMapper().convert(it)
                } else {
                    null
                }
            }

        // Null details or analytics also count as embedded, because null is never equal to 0.
        val isEmbedded = details?.analytics?.position != 0

        val isFree = details?.isSelectable ?: false

        // This inserts into the mapped children in place, so it must run before children is passed
        // to ListModel.
        addSectionTitle(children as ArrayList<BaseMobileCardModel>, details)

        val orientation =
            LayoutUtils.orientationFor(
                key = details?.orientation,
            )

        // Each platform defaults to one column when no count is given.
        val columns =
            Columns(
                mobile = details?.columns?.mobile ?: 1,
                tablet = details?.columns?.tablet ?: 1,
                tv = details?.columns?.tv ?: 1,
            )

        val listType =
            if (orientation == 1 && columns.maxCount > 1) {
                2
            } else {
                LayoutUtils.listTypeFor(
                    key = details?.listType,
                )
            }

        val secondTextModel = TextModel(details?.headLines?.line2?.text)
        // line3 wins. Otherwise phones use line1 as the subtitle, while tablets get null because
        // line1 becomes a section title card there.
        val subTitleModel =
            details?.headLines?.line3?.let {
                TextModel(it.text)
            } ?: if (!config.isTablet) {
                TextModel(details?.headLines?.line1?.text)
            } else {
                null
            }
        val secondTextIsPlaceholder = details?.headLines?.line2?.flag ?: false

        // Card size is mapped only for orientation 0.
        val cardSize =
            if (orientation == 0) {
                CardSizeMapper().convertNullable(details?.cardSize)
            } else {
                null
            }

        return ListModel(
            listType = listType,
            orientation = orientation,
            columns = columns,
            autoUpdateInterval = 5000L,
            secondTextModel = secondTextModel,
            subTitleModel = subTitleModel,
            cardSize = cardSize,
            cardType = cardType,
            children = children,
            secondTextIsPlaceholder = secondTextIsPlaceholder,
            categoryPicker = categoryPicker,
            isFree = isFree,
            callback = CallbackMapper().convertNullable(details?.callback),
            badge = BadgeMapper().convertNullable(details?.title?.badge),
            subTitle = details?.parentKey,
            showSubTitle = isEmbedded,
            secondaryTitleBadge = BadgeMapper().convertNullable(details?.headLines?.badge),
            indicatorModel = IndicatorType.fromValue(details?.indicator),
            backgroundStyle =
                when (details?.backgroundStyle) {
                    "horizontal_gradient" -> ListModel.BackgroundType.HORIZONTAL_GRADIENT
                    else -> null
                },
            collapsingFooter = buildCollapsingFooter(this),
        )
    }
}
