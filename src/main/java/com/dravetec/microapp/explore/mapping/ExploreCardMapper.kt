package com.dravetec.microapp.explore.mapping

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
import com.dravetec.core.base_domain.model.config.RouteConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.utils.AppUtils
import com.dravetec.core.utils.DateUtils
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.explore.model.ExploreLayoutConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

class ExploreCardMapper(
    private val params: ExploreLayoutConfig,
    private val analyticsMetadata: AnalyticsMetadataModel?,
    private val progressItems: List<ContentItem>?
) : Mapper<ExploreCardMapper.Source, BaseMobileCardModel>(), KoinComponent {

    /**
     * Koin resolves this at construction, so Koin must be started before the mapper is created.
     * configLazy is resolved only on first access.
     */
    private val config: LocalAppConfig = get()
    private val configLazy: AppConfig by inject()

    data class Source(
        val module: ContentModel,
        val isDownloadsAvailable: Boolean
    )

    fun getConfigValue(): AppConfig = configLazy

    override fun Source.fromDto(): BaseMobileCardModel {
        val module = this.module
        // Card kinds without a dedicated branch fall through to the plain mobile card.
        val listKind = ListCardKind.resolve(module.details?.cardKindName)
        // Only the info-detail and image cards receive the whole Source, because they need
        // isDownloadsAvailable for the download button.
        return when(listKind.cardType){
             is BaseListComponent.CardType.InfoDetailCard -> createInfoDetailCard(this)
             is BaseListComponent.CardType.ImageCard -> createImageCard(this)
             is BaseListComponent.CardType.PosterCard -> createPosterCard(module)
             is BaseListComponent.CardType.SquareCard -> createSquareCard(module)
            is BaseListComponent.CardType.SearchCard -> createSearchCard(module)
             else -> createMobileCard(module)
        }
    }

    fun createMobileCard(module: ContentModel): BaseMobileCardModel {
        val type = getPlaceHolderType(module)
        val imageModel = ImageModel(
            imageUrl = module.details?.image?.url,
            placeholder = getPlaceHolderText(type) ?: "",
            elevation = params.spacing,
            columns = params.columns,
            type = type,
        )
        return MobileCardModel(
            imageModel = imageModel,
            titleModel = TextModel(module.details?.text?.title),
            subtitleModel = TextModel(module.details?.text?.subtitle),
            progressBarModel = createProgressBar(module),
            metadata = createCardMetaData(module),
            analyticsMetadataModel = AnalyticsMetadataModel(
                module.details?.analyticsMetadata,
                analyticsMetadata
            ),
            iconModel = createIconModel(module),
            extras = module.details?.extras,
            cardType = ListCardKind.resolve(module.details?.cardKindName).cardType,
            speechTextModel = TTSModel(module.details?.tts?.speechText)
        )
    }

    fun createInfoDetailCard(source: Source): BaseMobileCardModel {
        val module = source.module
        // The lookup key is the watch button's analytics asset id, then watchedMinutes, then 0.
        // findProgressModel compares it as a string against progress item keys.
        val playbackPosition = module.details?.buttons?.get("watch")?.action?.properties?.analyticsMetadata?.assetId
            ?: module.details?.watchedMinutes ?: 0
        val progressModel = findProgressModel(playbackPosition)
        // Progress is shown only when a stored entry matches, its progress is above zero, and the
        // watch button's showProgress is exactly true. A null flag hides the bar.
        val shouldShowProgress = progressModel != null &&
                progressModel.progress > 0.0 &&
                module.details?.buttons?.get("watch")?.action?.properties?.analyticsMetadata?.showProgress == true

        val type = getPlaceHolderType(module)
        return InfoDetailsCardModel(
            logoModel = BadgeMapper().convertNullable(module.details?.text?.primaryBadge),
            infoModel = TextModel(module.details?.text?.detail),
            primaryButtonModel = ButtonMapper(analyticsMetadata).convertNullable(
                module.details?.buttons?.get("watch")
            ),
            secondaryButtonModel = createDownloadButton(source),
            progressBarModel = if(shouldShowProgress) progressModel else null,
            imageModel = ImageModel(
                imageUrl = module.details?.image?.url,
                placeholder = getPlaceHolderText(type) ?: "",
                elevation = params.spacing,
                columns = params.columns,
                type = type
            ),
            tertiaryButtonModel = ButtonMapper(analyticsMetadata).convertNullableList(module.details?.buttonList),
            subheadingsModel = SubheadingsModel(
                primaryBadge = BadgeMapper().convertNullableList(module.details?.text?.primaryBadges),
                secondaryBadge = BadgeMapper().convertNullableList(module.details?.text?.secondaryBadges)
            ),
            metaDataModel =  createCardMetaData(module),
            extras = module.details?.extras,
            speechTextModel = TTSModel(module.details?.tts?.speechText)
        )
    }

    fun createIconModel(module: ContentModel): IconModel? {
        val icon = module.details?.iconName ?: return null
        return IconModel(icon)
    }
    fun createSearchCard(module: ContentModel): BaseMobileCardModel {
        val type = getPlaceHolderType(module)
        // Large screens get an image card built from posterImage. Other screens get a mobile card
        // built from posterImageAlt. Both build their route from app config through createMetaData
        // rather than from navigationRouteSource.
        return if(config.isLargeScreen()) {
            ImageCardModel(
                imageModel = ImageModel(
                    imageUrl = module.details?.posterImage?.url,
                    placeholder = getPlaceHolderText(type) ?: "",
                    elevation = params.spacing,
                    columns = params.columns,
                    type = type
                ),
                metaDataModel = createMetaData(module),
                cardType = ListCardKind.resolve(module.details?.cardKindName).cardType,
                speechTextModel = TTSModel(module.details?.tts?.speechText)
            )
        } else {
            MobileCardModel(
                imageModel = ImageModel(
                    imageUrl = module.details?.posterImageAlt?.url,
                    placeholder = getPlaceHolderText(type) ?: "",
                    elevation = params.spacing,
                    columns = params.columns,
                    type = type
                ),
                metadata = createMetaData(module),
                cardType = ListCardKind.resolve(module.details?.cardKindName).cardType,
                speechTextModel = TTSModel(module.details?.tts?.speechText)
            )
        }
    }

    fun createPosterCard(module: ContentModel): BaseMobileCardModel {
        val type = getPlaceHolderType(module)
        return MobileCardModel(
            imageModel = ImageModel(
                imageUrl = module.details?.image?.url,
                placeholder = getPlaceHolderText(type) ?: "",
                elevation = params.spacing,
                columns = params.columns,
                type = type,
            ),
            metadata = createCardMetaData(module),
            moreButtonModelList = module.details?.buttons?.get("more")?.let { moreButton ->
                module.details?.moreItems?.let { moreItems ->
                    OptionCardListMapper(analyticsMetadata, moreItems).convert(moreButton)
                }
            },
            analyticsMetadataModel = AnalyticsMetadataModel(
                module.details?.analyticsMetadata,
                analyticsMetadata
            ),
            extras = module.details?.extras,
            cardType = ListCardKind.resolve(module.details?.cardKindName).cardType,
            speechTextModel = TTSModel(module.details?.tts?.speechText)
        )
    }

    fun createImageCard(source: Source): BaseMobileCardModel {
        val module = source.module
        val type = getPlaceHolderType(module)
        return ImageCardModel(
            imageModel = ImageModel(
                imageUrl = module.details?.image?.url,
                placeholder = getPlaceHolderText(type) ?: "",
                elevation = params.spacing,
                columns = params.columns,
                type = type,
            ),
            metaDataModel = createCardMetaData(module),
            imageCardDetailsModel =  ImageCardDetailsModel(
                title = TextModel(module.details?.text?.title),
                details = TextModel(module.details?.text?.detail),
                subheadingsModel = SubheadingsModel(
                    primaryBadge = BadgeMapper().convertNullableList(module.details?.text?.primaryBadges),
                    secondaryBadge = BadgeMapper().convertNullableList(module.details?.text?.secondaryBadges)
                ),
                downloadButton = if (isDownloadable(source)) DownloadComponentMapper().convertNullable(module) else null,
                position = if(config.isLargeScreen()) ImageCardDetailsModel.Position.RIGHT
                else ImageCardDetailsModel.Position.BOTTOM
            ),
            analyticsMetadataModel = AnalyticsMetadataModel(module.details?.analyticsMetadata, analyticsMetadata),
            progressBarModel = findProgressModel(module.details?.watchedMinutes ?: 0),
            extras = module.details?.extras,
            cardType = ListCardKind.resolve(module.details?.cardKindName).cardType,
            moreButtonModelList = module.details?.buttons?.get("more")?.let { moreButton ->
                module.details?.moreItems?.let { moreItems ->
                    OptionCardListMapper(analyticsMetadata, moreItems).convert(moreButton)
                }
            },
            speechTextModel = TTSModel(module.details?.tts?.speechText)
        )
    }

    fun createSquareCard(module: ContentModel): BaseMobileCardModel {
        val type = getPlaceHolderType(module)
        return SquareCardModel(
            imageModel = ImageModel(
                imageUrl = module.details?.image?.url,
                placeholder = getPlaceHolderText(type) ?: "",
                elevation = params.spacing,
                columns = params.columns,
                type = type,
            ),
            metaDataModel = createCardMetaData(module),
            titleModel = TextModel(module.details?.text?.title ?: ""),
            subtitleModel = TextModel(module.details?.text?.description ?: ""),
            detailsModel = TextModel(module.details?.text?.detail ?: ""),
            logoModel = BadgeMapper().convertNullable(module.details?.text?.primaryBadge),
            analyticsMetadataModel = AnalyticsMetadataModel(module.details?.analyticsMetadata, analyticsMetadata),
            extras = module.details?.extras,
            cardType = ListCardKind.resolve(module.details?.cardKindName).cardType,
            speechTextModel = TTSModel(module.details?.tts?.speechText)
        )
    }

    // Looks up the stored progress entry whose key matches the given id
    fun findProgressModel(playbackPosition: Int): ProgressBarModel? {
        // The first item whose key equals the id's string form wins, so 42 matches key "42". Later
        // duplicates are ignored, and a null progressItems list always yields null.
        progressItems?.firstOrNull { it.key == playbackPosition.toString() }?.let {
            return ProgressBarModel(
                progress = DateUtils.calculatePercentage(it.position, it.duration),
                watchedDuration = DateUtils.millisToMinutes(it.position)
            )
        }
        return null
    }

    fun createDownloadButton(source: Source): ButtonModel? {
        // The download button is present only when isDownloadable holds, and null otherwise.
        return if (isDownloadable(source)) ButtonModel(
            title = "Download",
            downloadButton = DownloadComponentMapper().convertNullable(source.module)
        ) else
            null
    }

    /**
     * All three conditions must hold: the item is flagged downloadable, the trial is not ending
     * for its expiry, and the caller says downloads are available.
     */
    fun isDownloadable(source: Source): Boolean {
        return source.module.details?.downloadData?.downloadable == true &&
                !AppUtils.isTrialEnding(
                    source.module.details?.downloadData?.expirySeconds?.let {
                        // Expiry arrives in seconds and is passed to isTrialEnding in
                        // milliseconds, so 3600 becomes 3,600,000. A null expiry is passed through
                        // as null.
                        TimeUnit.SECONDS.toMillis(
                            it.toLong()
                        )
                    }, getConfigValue()
                ) &&
                source.isDownloadsAvailable
    }

    fun getPlaceHolderType(module: ContentModel?) =
        ListCardKind.resolve(module?.details?.cardKindName).cardType.placeholderType

    // Maps the card's image type to the configured placeholder image
    fun getPlaceHolderText(i: Int) = when (i) {
        1 -> params.placeholders.poster
        2 -> params.placeholders.square
        3 -> params.placeholders.wide
        4 -> params.placeholders.image
        // Types 3 and 5 share the wide placeholder. Any value not listed gets an empty string.
        5 -> params.placeholders.wide
        else -> ""
    }

    fun createCardMetaData(module: ContentModel): MobileMetaDataModel {
        return MobileMetaDataModel(NavigationRouteMapper().convertNullable(module.details?.navigationRouteSource))
    }

    fun createProgressBar(module: ContentModel): ProgressBarModel? {
        // Percentile is on a 0 to 100 scale and the bar expects a fraction, so 75 becomes 0.75. A
        // null percentile produces no bar.
        return module.details?.percentile?.let { progress ->
            ProgressBarModel(progress = progress.toDouble().div(100))
        }
    }

    fun findRouteConfig(key: String?): RouteConfig? {
        // The first route with an equal key wins. A null key only matches a route whose key is
        // also null.
        return getConfigValue().routes?.find { it.key == key }?.routeConfig
    }

    fun createMetaData(module: ContentModel): MobileMetaDataModel {
        val details = module.details
        val assetId = details?.analyticsMetadata?.assetId
        // A configured route is used only when it has both a screen and a path. Otherwise the
        // route falls back to buildRoute.
        val route = findRouteConfig(details?.routeKey)?.let { route ->
            val screen = route.screen ?: return@let null
            val path = route.path ?: return@let null
            // The path and asset id are joined with no separator, so path "detail/" and id 7 give
            // "detail/7".
            NavigationRouteModel(screen, "$path$assetId")
        } ?: buildRoute(details?.routeKey,assetId)

        return MobileMetaDataModel(
            route = route,
        )
    }

    fun buildRoute(routeKey: String?, assetId: Int?): NavigationRouteModel {
        // Only the exact key "shows" selects the series page. Every other key, including null,
        // selects the movies page.
        val type = if (routeKey == "shows") "series-detail" else "movies-detail"
        // For example, routeKey "shows" with assetId 12 gives the path "type/series-detail/id/12"
        // on the explore screen.
        return NavigationRouteModel(
            "explore",
            "type/$type/id/$assetId",
            microApp = "explore",
            contentId = assetId.toString()
        )
    }

    companion object
}
