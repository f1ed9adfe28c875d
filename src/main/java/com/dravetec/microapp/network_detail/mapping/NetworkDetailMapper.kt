/*
 * Turns content items into card view models for the network detail screen. The card type is
 * resolved from each item's subCategory through ListCardKind, and a matching builder assembles
 * image, texts, badges, navigation metadata, analytics and progress from the nullable content
 * data. The constructor params supply placeholder URLs and sizes, analytics is handed to every
 * nested mapper, and progressBars is searched by content id to attach watch progress. The tablet
 * flag and the page configuration (trial rules and content routes) come from Koin.
 */
package com.dravetec.microapp.network_detail.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.ImageCardDetailsModel
import com.dravetec.components.card.model.ImageCardModel
import com.dravetec.components.card.model.InfoDetailsCardModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.SquareCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.utils.AppUtils
import com.dravetec.core.utils.DateUtils
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.explore.mapping.DownloadComponentMapper
import com.dravetec.microapp.network_detail.model.NetworkDetailParams
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

/**
 * Extends Mapper from ContentModel to BaseMobileCardModel. When progressBars is null, no card
 * built here gets a progress bar from findProgressBar.
 */
class NetworkDetailMapper(
    val params: NetworkDetailParams,
    val analytics: AnalyticsMetadataModel? = null,
    val progressBars: List<ContentItem>? = null,
) : Mapper<ContentModel, BaseMobileCardModel>(), KoinComponent {

    /**
     * The two keys index the actions map of a content item. The page ids are coordinator segments
     * used by buildRoute. ITEM_ZERO is the fallback id, so content without an id is looked up in
     * progressBars under the key "0".
     */
    companion object {
        private const val MORE_DEFAULT_KEY = "more"
        private const val WATCH_DEFAULT_KEY = "watch"
        private const val PAGE_SERIES_DETAIL = "series-detail"
        private const val PAGE_MOVIES_DETAIL = "movies-detail"
        private const val ITEM_ZERO = 0
    }

    /**
     * appConfig is resolved eagerly with get() when the mapper is constructed. pageConfig is
     * injected lazily and is only resolved the first time isDownloadable or findConfigByKey reads
     * it.
     */
    val appConfig: LocalAppConfig = get()
    val pageConfig: AppConfig by inject()

    /**
     * Card types not listed in the when, such as any other CardType subclass, fall through to
     * buildDefaultCard.
     */
    override fun ContentModel.fromDto(): BaseMobileCardModel {
        return when (ListCardKind.resolve(data?.subCategory).cardType) {
            is BaseListComponent.CardType.SquareCard -> buildSquareCard(this)
            is BaseListComponent.CardType.ImageCard -> buildImageCard(this)
            is BaseListComponent.CardType.PosterCard -> buildPosterCard(this)
            is BaseListComponent.CardType.InfoDetailCard -> buildInfoDetailCard(this)
            is BaseListComponent.CardType.SearchCard -> buildSearchCard(this)
            else -> buildDefaultCard(this)
        }
    }

    /**
     * Progress here comes from the item's own progress percentage, not from progressBars. The icon
     * name fills dateTimeModel. When no placeholder URL is found, an empty string is passed
     * instead of null.
     */
    fun buildDefaultCard(content: ContentModel): BaseMobileCardModel = MobileCardModel(
        cardType = ListCardKind.resolve(content.data?.subCategory).cardType,
        imageModel = ImageModel(
            content.data?.image?.url,
            placeHolderImageUrl = getPlaceHolderImage(placeHolderType = getPlaceHolderType(content)) ?: "",
            fallbackImageResId = getPlaceHolderType(content),
            localPlaceHolderWidth = params.width,
            localPlaceHolderHeight = params.height
        ),
        titleModel = TextModel(content.data?.texts?.title),
        subtitleModel = TextModel(content.data?.texts?.subtitle),
        metaData = buildTagMetaData(content),
        progressBarModel = buildProgressBar(content),
        dateTimeModel = buildIcon(content),
        ttsModel = TTSModel(content.data?.tts?.text),
        analyticsMetadataModel = AnalyticsMetadataModel(content.data?.analyticsMetadata, analytics),
        attributes = content.data?.attributes
    )

    /**
     * Returns null for content that isDownloadable rejects, so the info card shows no download
     * button. The title is a fixed literal rather than coming from the content.
     */
    fun buildDownloadButton(content: ContentModel) = if (content.isDownloadable()) {
        ButtonModel(
            title = "Download",
            downloadModel = DownloadComponentMapper().convertNullable(content)
        )
    } else {
        null
    }

    /**
     * One integer serves two purposes: it is the fallback image resource id, and it is the key
     * that getPlaceHolderImage maps to a placeholder URL.
     */
    fun getPlaceHolderType(content: ContentModel?): Int =
        ListCardKind.resolve(content?.data?.subCategory).cardType.placeHolderType

    /**
     * Expiry is read as seconds and converted to milliseconds before the trial check. For example,
     * 3600 becomes 3,600,000 ms. Content is downloadable only when downloads are enabled and
     * AppUtils does not report the trial as ending. A disabled or missing download block yields
     * false.
     */
    fun ContentModel.isDownloadable() = if (data?.download?.enabled == true) {
        val expiry = data?.download?.expiry?.toLong()?.let { TimeUnit.SECONDS.toMillis(it) }
        AppUtils.isTrialEnding(expiry, pageConfig).not()
    } else {
        false
    }

    /**
     * Missing title, description and subheading become empty-string TextModels, unlike the other
     * builders, which pass null texts through.
     */
    fun buildSquareCard(content: ContentModel): BaseMobileCardModel = SquareCardModel(
        cardType = ListCardKind.resolve(content.data?.subCategory).cardType,
        imageModel = ImageModel(
            content.data?.image?.url,
            placeHolderImageUrl = getPlaceHolderImage(placeHolderType = getPlaceHolderType(content)) ?: "",
            fallbackImageResId = getPlaceHolderType(content),
            localPlaceHolderWidth = params.width,
            localPlaceHolderHeight = params.height
        ),
        badgeModel = BadgeMapper().convertNullable(content.data?.texts?.badge),
        titleText = TextModel(content.data?.texts?.title ?: ""),
        descriptionText = TextModel(content.data?.texts?.description ?: ""),
        subheadingText = TextModel(content.data?.texts?.subheading ?: ""),
        metadata = buildTagMetaData(content),
        analyticsMetadataModel = AnalyticsMetadataModel(content.data?.analyticsMetadata, analytics),
        attributes = content.data?.attributes,
        ttsModel = TTSModel(content.data?.tts?.text)
    )

    /**
     * A playlist of more options is built only when the item has both a "more" action and a
     * moreOptions list. Otherwise playListModel stays null.
     */
    fun buildImageCard(content: ContentModel): BaseMobileCardModel {
        val listModel = with(content.data?.actions?.get(MORE_DEFAULT_KEY)) {
            if (this != null && content.data?.moreOptions != null) {
                OptionListMapper(analytics, content.data?.moreOptions!!).convert(this)
            } else {
                null
            }
        }
        // Details sit to the right of the image on tablets and below it otherwise. Progress is
        // looked up in progressBars by the content id.
        return ImageCardModel(
            imageCardDetailsModel = ImageCardDetailsModel(
                titleModel = TextModel(content.data?.texts?.title),
                subtitleModel = TextModel(content.data?.texts?.description),
                subheadingsModel = SubheadingsModel(
                    topBadges = BadgeMapper().convertNullableList(content.data?.texts?.topBadges),
                    bottomBadges = BadgeMapper().convertNullableList(content.data?.texts?.bottomBadges)
                ),
                downloadModel = if (content.isDownloadable()) DownloadComponentMapper().convertNullable(content) else null,
                position = if (appConfig.isTablet) ImageCardDetailsModel.Position.RIGHT else ImageCardDetailsModel.Position.BOTTOM
            ),
            cardType = ListCardKind.resolve(content.data?.subCategory).cardType,
            imageModel = ImageModel(
                content.data?.image?.url,
                placeHolderImageUrl = getPlaceHolderImage(placeHolderType = getPlaceHolderType(content)) ?: "",
                fallbackImageResId = getPlaceHolderType(content),
                localPlaceHolderWidth = params.width,
                localPlaceHolderHeight = params.height
            ),
            metadata = buildTagMetaData(content),
            attributes = content.data?.attributes,
            analyticsMetadataModel = AnalyticsMetadataModel(content.data?.analyticsMetadata, analytics),
            ttsModel = TTSModel(content.data?.tts?.text),
            playListModel = listModel,
            progressBarModel = findProgressBar(content.data?.id ?: ITEM_ZERO)
        )
    }

    /**
     * The watch button comes from the "watch" action. Extra buttons come from buttonList, and both
     * receive the same analytics.
     */
    fun buildInfoDetailCard(content: ContentModel): BaseMobileCardModel = InfoDetailsCardModel(
        badgeModel = BadgeMapper().convertNullable(content.data?.texts?.badge),
        subheadingsModel = SubheadingsModel(
            topBadges = BadgeMapper().convertNullableList(content.data?.texts?.topBadges),
            bottomBadges = BadgeMapper().convertNullableList(content.data?.texts?.bottomBadges)
        ),
        subTitleModel = TextModel(content.data?.texts?.description),
        watchButtonModel = ButtonMapper(analytics).convertNullable(content.data?.actions?.get(WATCH_DEFAULT_KEY)),
        downloadButtonModel = buildDownloadButton(content),
        buttonListModel = ButtonMapper(analytics).convertNullableList(content.data?.buttonList),
        imagePreviewModel = ImageModel(
            content.data?.image?.url,
            placeHolderImageUrl = getPlaceHolderImage(placeHolderType = getPlaceHolderType(content)) ?: "",
            fallbackImageResId = getPlaceHolderType(content),
            localPlaceHolderWidth = params.width,
            localPlaceHolderHeight = params.height
        ),
        progress = with(findProgressBar(content.data?.actions?.get(WATCH_DEFAULT_KEY)?.action?.payload?.analyticsMetadata?.contentId ?: content.data?.id ?: ITEM_ZERO)) {
            // The progress lookup key prefers the watch action's analytics contentId, then the
            // content id, then 0.
            val isWatched = content.data?.actions?.get(WATCH_DEFAULT_KEY)?.action?.payload?.analyticsMetadata?.watched ?: false
            // Progress is shown only when a matching entry exists, its percentile is above zero
            // and the watch action marks the item as watched. For example, a percentile of 0.4
            // with watched false or missing gives null.
            if (this != null && this.percentile > 0.0 && isWatched) this else null
        },
        metaData = buildTagMetaData(content),
        ttsModel = TTSModel(content.data?.tts?.text),
        attributes = content.data?.attributes,
    )

    /**
     * Carries only a route, mapped from the item's navigation data. There is no route when
     * navigation is absent or the mapper returns null.
     */
    fun buildTagMetaData(content: ContentModel) = MobileMetaDataModel(
        routeModel = NavigationRouteMapper().convertNullable(content.data?.navigation)
    )

    // Uses the configured route for the content type, otherwise the default explore detail route.
    fun buildSearchMetaData(content: ContentModel): MobileMetaDataModel {
        val id = content.data?.analyticsMetadata?.contentId
        val type = content.data?.contentType
        // The configured route is used only when both navigationId and coordinatorId are set. The
        // coordinator gets the id appended as text, so coordinatorId "detail/" with id 42 gives
        // "detail/42", and a null id gives "detail/null".
        val route = findConfigByKey(type)?.let { config ->
            config.navigationId?.let { navigationId ->
                config.coordinatorId?.let { coordinatorId ->
                    NavigationRouteModel(navigationId, coordinatorId + id)
                }
            }
        } ?: buildRoute(type, id)
        return MobileMetaDataModel(routeModel = route)
    }

    /**
     * Like the image card, this builds a more-options playlist only when both the "more" action
     * and moreOptions exist. It carries no texts and no progress bar.
     */
    fun buildPosterCard(content: ContentModel): BaseMobileCardModel {
        val listModel = with(content.data?.actions?.get(MORE_DEFAULT_KEY)) {
            if (this != null && content.data?.moreOptions != null) {
                OptionListMapper(analytics, content.data?.moreOptions!!).convert(this)
            } else {
                null
            }
        }
        return MobileCardModel(
            cardType = ListCardKind.resolve(content.data?.subCategory).cardType,
            imageModel = ImageModel(
                content.data?.image?.url,
                placeHolderImageUrl = getPlaceHolderImage(placeHolderType = getPlaceHolderType(content)) ?: "",
                fallbackImageResId = getPlaceHolderType(content),
                localPlaceHolderWidth = params.width,
                localPlaceHolderHeight = params.height
            ),
            metaData = buildTagMetaData(content),
            attributes = content.data?.attributes,
            analyticsMetadataModel = AnalyticsMetadataModel(content.data?.analyticsMetadata, analytics),
            ttsModel = TTSModel(content.data?.tts?.text),
            playListModel = listModel
        )
    }

    /**
     * The stored value is a percentage and is scaled to a fraction, so a progress of 75 becomes a
     * percentile of 0.75. Missing progress gives no bar.
     */
    fun buildProgressBar(content: ContentModel) = content.data?.progress?.toDouble()?.let { progressBarPercent ->
        ProgressBarModel(percentile = progressBarPercent / 100)
    }

    /**
     * There is no icon when the content has no icon name.
     */
    fun buildIcon(content: ContentModel) = content.data?.icon?.let { iconName ->
        IconModel(iconName)
    }

    /**
     * Tablets get an ImageCardModel built from tabletImage, and phones a MobileCardModel built
     * from mobileImage. Both use the search route metadata instead of the navigation-based tag
     * metadata.
     */
    fun buildSearchCard(content: ContentModel): BaseMobileCardModel = if (appConfig.isTablet) {
        ImageCardModel(
            cardType = ListCardKind.resolve(content.data?.subCategory).cardType,
            imageModel = ImageModel(
                imageUrl = content.data?.tabletImage?.url,
                placeHolderImageUrl = getPlaceHolderImage(getPlaceHolderType(content)) ?: "",
                fallbackImageResId = getPlaceHolderType(content),
                localPlaceHolderWidth = params.width,
                localPlaceHolderHeight = params.height
            ),
            metadata = buildSearchMetaData(content),
            ttsModel = TTSModel(content.data?.tts?.text),
        )
    } else {
        MobileCardModel(
            cardType = ListCardKind.resolve(content.data?.subCategory).cardType,
            imageModel = ImageModel(
                imageUrl = content.data?.mobileImage?.url,
                placeHolderImageUrl = getPlaceHolderImage(getPlaceHolderType(content)) ?: "",
                fallbackImageResId = getPlaceHolderType(content),
                localPlaceHolderWidth = params.width,
                localPlaceHolderHeight = params.height
            ),
            metaData = buildSearchMetaData(content),
            ttsModel = TTSModel(content.data?.tts?.text),
        )
    }

    /**
     * Types 3 and 5 both map to the vertical poster placeholder. Any other type yields an empty
     * string.
     */
    fun getPlaceHolderImage(placeHolderType: Int) = when (placeHolderType) {
        1 -> params.placeholders.horizontalTile
        2 -> params.placeholders.verticalTile
        3 -> params.placeholders.verticalPoster
        4 -> params.placeholders.horizontalPoster
        5 -> params.placeholders.verticalPoster
        else -> ""
    }

    /**
     * Scans progressBars for the first entry whose key equals the id written in decimal, so
     * duplicate keys resolve to the earliest entry. The percentile is computed by DateUtils from
     * position and duration, and the time code is the position converted to minutes. The result is
     * null when the list is null or nothing matches.
     */
    fun findProgressBar(progress: Int): ProgressBarModel? {
        val timeCode = progressBars?.find {
            it.key == progress.toString()
        }
        return if (timeCode != null) {
            ProgressBarModel(
                percentile = DateUtils.calculatePercentage(timeCode.position, timeCode.duration),
                timeCode = DateUtils.millisToMinutes(timeCode.position)
            )
        } else {
            null
        }
    }

    /**
     * Returns the route of the first content route whose contentType equals the key. With a null
     * key, only entries whose contentType is also null match. The result is null when there are no
     * routes or no match.
     */
    fun findConfigByKey(key: String?) = pageConfig.contentRoutes?.find { it.contentType == key }?.route

    /**
     * The type "shows" selects the series detail page, and every other type, including null,
     * selects the movies detail page. For example, key "shows" with id 7 gives coordinatorId
     * "type/series-detail/id/7" and screenSubTypeId "7". A null id appears as the text "null".
     */
    fun buildRoute(key: String?, id: Int?): NavigationRouteModel = NavigationRouteModel(
        coordinatorId = with(key) {
            when (this) {
                "shows" -> PAGE_SERIES_DETAIL
                else -> PAGE_MOVIES_DETAIL
            }
        }.let { pageId -> "type/$pageId/id/$id" },
        navigationId = "explore",
        screenSubType = "explore",
        screenSubTypeId = id.toString()
    )
}
