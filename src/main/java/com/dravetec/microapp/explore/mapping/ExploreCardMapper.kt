/*
 * Builds one card UI model from each content module, with the card shape chosen from the module's
 * card type. fromDto resolves the card kind once and hands off to a create method. The create
 * methods share helpers for placeholder images, navigation metadata, progress bars and download
 * eligibility. Stored progress comes from progressItems matched by asset id, while mobile cards
 * read the module's own watch percentage. LocalAppConfig is resolved from Koin when the mapper is
 * built, and AppConfig is resolved later, on the first call to getConfigValue.
 */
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

/**
 * params supplies the placeholder resource id and placeholder URLs, and analyticsMetadata is
 * merged into the analytics of each card that carries analytics. When progressItems is null,
 * findProgressModel finds nothing.
 */
class ExploreCardMapper(
    private val params: ExploreLayoutConfig,
    private val analyticsMetadata: AnalyticsMetadataModel?,
    private val progressItems: List<ContentItem>?
) : Mapper<ExploreCardMapper.Source, BaseMobileCardModel>(), KoinComponent {

    /**
     * get() resolves at construction, so building the mapper throws if Koin has no LocalAppConfig;
     * its isTablet flag picks the layouts in the search and image cards.
     */
    private val config: LocalAppConfig = get()
    /**
     * Resolved lazily on first read through getConfigValue, which only isDownloadable and
     * findRouteConfig call.
     */
    private val configLazy: AppConfig by inject()

    /**
     * isDownloadsAvailable is one of the three conditions isDownloadable requires; the module
     * alone cannot decide download eligibility.
     */
    data class Source(
        val module: ContentModel,
        val isDownloadsAvailable: Boolean
    )

    fun getConfigValue(): AppConfig = configLazy

    /**
     * Only the info-detail and image branches take the whole Source, because they need the
     * download flag; the rest take the module alone. Any card type not listed falls back to a
     * plain mobile card.
     */
    override fun Source.fromDto(): BaseMobileCardModel {
        val module = this.module
        val listKind = ListCardKind.resolve(module.details?.cardType)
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
        // The resolved card kind's viewType picks the placeholder URL used when the module has no
        // default image.
        val type = getPlaceHolderType(module)
        val imageModel = ImageModel(
            url = module.details?.images?.default ?: getPlaceHolderText(type),
            placeholder = params.placeholderResId,
        )
        // Of these builders, only the mobile card gets a progress bar from the module's
        // watchPercentage and an action icon from its iconKey.
        return MobileCardModel(
            imageModel = imageModel,
            cardTitle1 = TextModel(module.details?.textFields?.title),
            cardTitle2 = TextModel(module.details?.textFields?.subtitle),
            progressBarModel = createProgressBar(module),
            metaData = createCardMetaData(module),
            serverMetadata = AnalyticsMetadataModel(
                module.details?.metadata,
                analyticsMetadata
            ),
            actionIcon = createIconModel(module),
            cardType = ListCardKind.resolve(module.details?.cardType).cardType,
            ttsModel = TTSModel(module.details?.tts?.speechText)
        )
    }

    fun createInfoDetailCard(source: Source): BaseMobileCardModel {
        val module = source.module
        // The lookup key is the watch button's analytics asset id, then the module's, then 0.
        // findProgressModel compares it as a string against progress item keys.
        val assetId = module.details?.buttons?.get("watch")?.analyticsMetadata?.assetId
            ?: module.details?.metadata?.assetId ?: 0
        // Returns null when progressItems is null or no entry matches the key.
        val progressModel = findProgressModel(assetId)
        // A bar is shown only if a stored entry exists, its percentile is above 0.0, and the watch
        // button's analytics set showProgress true. A null showProgress counts as false, and an
        // entry at 0.0 percent hides the bar.
        val shouldShowProgress = progressModel != null &&
                progressModel.percentile > 0.0 &&
                module.details?.buttons?.get("watch")?.analyticsMetadata?.showProgress == true

        val type = getPlaceHolderType(module)
        // The play button comes from the "watch" button and the menu buttons from menuButtons.
        // Fresh BadgeMapper and ButtonMapper instances are made for each field.
        return InfoDetailsCardModel(
            badge = BadgeMapper().convertNullable(module.details?.textFields?.badge),
            description = TextModel(module.details?.textFields?.subtitle),
            playButton = ButtonMapper(analyticsMetadata).convertNullable(
                module.details?.buttons?.get("watch")
            ),
            downloadButton = createDownloadButton(source),
            progressBarModel = if(shouldShowProgress) progressModel else null,
            image = ImageModel(
                url = module.details?.images?.default ?: getPlaceHolderText(type),
                placeholder = params.placeholderResId,
            ),
            buttons = ButtonMapper(analyticsMetadata).convertNullableList(module.details?.menuButtons),
            subheadings = SubheadingsModel(
                subheadings = BadgeMapper().convertNullableList(module.details?.textFields?.subheadings),
                secondarySubheadings = BadgeMapper().convertNullableList(module.details?.textFields?.secondarySubheadings)
            ),
            metaData =  createCardMetaData(module),
            ttsModel = TTSModel(module.details?.tts?.speechText)
        )
    }

    /**
     * Returning null when iconKey is absent leaves the mobile card with no action icon.
     */
    fun createIconModel(module: ContentModel): IconModel? {
        val icon = module.details?.iconKey ?: return null
        return IconModel(icon)
    }
    /**
     * On tablets this builds an ImageCardModel over the 2x3 poster; on phones it builds a
     * MobileCardModel over the 16x9 wide poster. Both take navigation from createMetaData, which
     * uses configured routes, not the module's navigation data.
     */
    fun createSearchCard(module: ContentModel): BaseMobileCardModel {
        val type = getPlaceHolderType(module)
        return if(config.isTablet) {
            ImageCardModel(
                imageModel = ImageModel(
                    url = module.details?.imagePoster2x3?.url ?: getPlaceHolderText(type),
                    placeholder = params.placeholderResId,
                ),
                metaData = createMetaData(module),
                cardType = ListCardKind.resolve(module.details?.cardType).cardType,
                ttsModel = TTSModel(module.details?.tts?.speechText)
            )
        } else {
            MobileCardModel(
                imageModel = ImageModel(
                    url = module.details?.imageWidePoster16x9?.url ?: getPlaceHolderText(type),
                    placeholder = params.placeholderResId,
                ),
                metaData = createMetaData(module),
                cardType = ListCardKind.resolve(module.details?.cardType).cardType,
                ttsModel = TTSModel(module.details?.tts?.speechText)
            )
        }
    }

    /**
     * The options list is built only when both a "more" button and menuButtons exist; if either is
     * missing, options stays null.
     */
    fun createPosterCard(module: ContentModel): BaseMobileCardModel {
        val type = getPlaceHolderType(module)
        return MobileCardModel(
            imageModel = ImageModel(
                url = module.details?.images?.default ?: getPlaceHolderText(type),
                placeholder = params.placeholderResId,
            ),
            metaData = createCardMetaData(module),
            options = module.details?.buttons?.get("more")?.let { moreButton ->
                module.details?.menuButtons?.let { moreItems ->
                    OptionCardListMapper(analyticsMetadata, moreItems).convert(moreButton)
                }
            },
            serverMetadata = AnalyticsMetadataModel(
                module.details?.metadata,
                analyticsMetadata
            ),
            cardType = ListCardKind.resolve(module.details?.cardType).cardType,
            ttsModel = TTSModel(module.details?.tts?.speechText)
        )
    }

    /**
     * The details panel sits on the right on tablets and at the bottom otherwise. The download
     * component is attached only when isDownloadable holds. The progress bar is attached whenever
     * a stored entry matches the metadata asset id, with no percentile or showProgress check.
     */
    fun createImageCard(source: Source): BaseMobileCardModel {
        val module = source.module
        val type = getPlaceHolderType(module)
        return ImageCardModel(
            imageModel = ImageModel(
                url = module.details?.images?.default ?: getPlaceHolderText(type),
                placeholder = params.placeholderResId,
            ),
            metaData = createCardMetaData(module),
            imageCardDetails =  ImageCardDetailsModel(
                title = TextModel(module.details?.textFields?.title),
                subtitle = TextModel(module.details?.textFields?.subtitle),
                subheadings = SubheadingsModel(
                    subheadings = BadgeMapper().convertNullableList(module.details?.textFields?.subheadings),
                    secondarySubheadings = BadgeMapper().convertNullableList(module.details?.textFields?.secondarySubheadings)
                ),
                downloadComponentModel = if (isDownloadable(source)) DownloadComponentMapper().convertNullable(module) else null,
                position = if(config.isTablet) ImageCardDetailsModel.Position.RIGHT
                else ImageCardDetailsModel.Position.BOTTOM
            ),
            analytics = AnalyticsMetadataModel(module.details?.metadata, analyticsMetadata),
            progressBar = module.details?.metadata?.assetId?.let { findProgressModel(it) },
            cardType = ListCardKind.resolve(module.details?.cardType).cardType,
            listModel = module.details?.buttons?.get("more")?.let { moreButton ->
                module.details?.menuButtons?.let { moreItems ->
                    OptionCardListMapper(analyticsMetadata, moreItems).convert(moreButton)
                }
            },
            ttsModel = TTSModel(module.details?.tts?.speechText)
        )
    }

    /**
     * Missing title, description or subtitle become empty TextModels, not null. They fill
     * cardTitle1, cardTitle2 and cardTitle3 in that order.
     */
    fun createSquareCard(module: ContentModel): BaseMobileCardModel {
        val type = getPlaceHolderType(module)
        return SquareCardModel(
            imageModel = ImageModel(
                url = module.details?.images?.default ?: getPlaceHolderText(type),
                placeholder = params.placeholderResId,
            ),
            metaData = createCardMetaData(module),
            cardTitle1 = TextModel(module.details?.textFields?.title ?: ""),
            cardTitle2 = TextModel(module.details?.textFields?.description ?: ""),
            cardTitle3 = TextModel(module.details?.textFields?.subtitle ?: ""),
            topLeftBadge = BadgeMapper().convertNullable(module.details?.textFields?.badge),
            analytics = AnalyticsMetadataModel(module.details?.metadata, analyticsMetadata),
            cardType = ListCardKind.resolve(module.details?.cardType).cardType,
            tts = TTSModel(module.details?.tts?.speechText)
        )
    }

    // Looks up the stored progress entry whose key matches the given id
    fun findProgressModel(assetId: Any): ProgressBarModel? {
        // The key is compared as a string, so an Int fallback of 0 matches only an item keyed "0".
        // When keys repeat, the first matching item wins.
        progressItems?.firstOrNull { it.key == assetId.toString() }?.let {
            // The percentile comes from DateUtils.calculatePercentage of position over duration,
            // and the watched minutes from position alone.
            return ProgressBarModel(
                percentile = DateUtils.calculatePercentage(it.position, it.duration).toDouble(),
                watchedMinutes = DateUtils.millisToMinutes(it.position)
            )
        }
        return null
    }

    /**
     * The label is fixed text. A null result leaves the info-detail card without a download
     * button.
     */
    fun createDownloadButton(source: Source): ButtonModel? {
        return if (isDownloadable(source)) ButtonModel(
            text = "Download",
            downloadModel = DownloadComponentMapper().convertNullable(source.module)
        ) else
            null
    }

    /**
     * All three conditions must hold: the downloadable flag is true (null counts as false),
     * AppUtils does not report the trial as ending, and downloads are available. Because &&
     * short-circuits, AppConfig is resolved only when the module is downloadable.
     */
    fun isDownloadable(source: Source): Boolean {
        return source.module.details?.downloadData?.downloadable == true &&
                !AppUtils.isTrialEnding(
                    source.module.details?.downloadData?.expirySeconds?.let {
                        // expirySeconds is turned into milliseconds before the check, for example
                        // 3600 becomes 3600000. A null expiry passes null to isTrialEnding.
                        TimeUnit.SECONDS.toMillis(
                            it.toLong()
                        )
                    }, getConfigValue()
                ) &&
                source.isDownloadsAvailable
    }

    /**
     * Accepts a null module and then resolves the kind from a null card type.
     */
    fun getPlaceHolderType(module: ContentModel?) =
        ListCardKind.resolve(module?.details?.cardType).cardType.viewType

    // Maps the card's image type to the configured placeholder image
    fun getPlaceHolderText(i: Int) = when (i) {
        // View types 3 and 5 both map to the wide placeholder. Any value not listed takes the else
        // branch.
        1 -> params.placeholders.poster
        2 -> params.placeholders.square
        3 -> params.placeholders.wide
        4 -> params.placeholders.image
        5 -> params.placeholders.wide
        else -> ""
    }

    /**
     * Navigation comes from the module's own navigation data through NavigationRouteMapper.
     */
    fun createCardMetaData(module: ContentModel): MobileMetaDataModel {
        return MobileMetaDataModel(NavigationRouteMapper().convertNullable(module.details?.navigation))
    }

    fun createProgressBar(module: ContentModel): ProgressBarModel? {
        // Percentile is on a 0 to 100 scale, as the bar takes it, so 75 stays 75. A
        // null percentile produces no bar.
        return module.details?.watchPercentage?.let { progress ->
            ProgressBarModel(percentile = progress.toDouble())
        }
    }

    /**
     * Returns the routeConfig of the first route whose key equals the given key. It returns null
     * when routes is null or nothing matches.
     */
    fun findRouteConfig(key: String?): RouteConfig? {
        return getConfigValue().routes?.find { it.key == key }?.routeConfig
    }

    /**
     * A configured route for the content type is used only when it has both a screen and a path;
     * otherwise buildRoute supplies one. For example, a path of "movie/" with asset id "42" gives
     * the route "movie/42".
     */
    fun createMetaData(module: ContentModel): MobileMetaDataModel {
        val details = module.details
        val assetId = details?.metadata?.assetId
        val route = findRouteConfig(details?.contentType)?.let { route ->
            val screen = route.screen ?: return@let null
            val path = route.path ?: return@let null
            NavigationRouteModel(screen, "$path$assetId")
        } ?: buildRoute(details?.contentType,assetId)

        return MobileMetaDataModel(
            navigationRoute = route,
        )
    }

    /**
     * Only the key "shows" selects series-detail; every other key, null included, selects
     * movies-detail. For "shows" with asset id "42", the route is "type/series-detail/id/42" on
     * the "explore" screen.
     */
    fun buildRoute(routeKey: String?, assetId: String?): NavigationRouteModel {
        val type = if (routeKey == "shows") "series-detail" else "movies-detail"
        return NavigationRouteModel(
            "explore",
            "type/$type/id/$assetId",
            contentId = assetId.toString()
        )
    }

    companion object
}
