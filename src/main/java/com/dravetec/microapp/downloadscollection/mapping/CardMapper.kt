/*
 * Converts a content item into a card model, picking the class from details.cardType.
 * "download_card" gives a MobileCardModel with image, four title lines, action icon, optional
 * progress bar and download state. "link_card" gives a LinkCardModel with title, route, metadata
 * and speech text, and any other type throws. Each call may first rewrite the item's action in
 * place, and that action then drives both the card action and its icon.
 */
package com.dravetec.microapp.downloadscollection.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.CardActionType
import com.dravetec.components.card.model.ClickType
import com.dravetec.components.card.model.LinkCardModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.downloads.model.DownloadComponentModel
import com.dravetec.components.downloads.model.DownloadComponentState
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.extensions.humanReadableByteCount
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.utils.DateUtils
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsModel
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.setAction
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import org.koin.core.component.inject

/**
 * position goes into every download card's image model, and recentlyWatched is searched once per
 * download card for playback progress. Both stay fixed for the mapper's life.
 */
internal class CardMapper(
    private val config: ConfigSettings?,
    private val position: Int,
    private val analyticsMetadata: AnalyticsMetadataModel?,
    private val recentlyWatched: List<ContentItem>
) : Mapper<ContentModel, BaseMobileCardModel>(), DownloadsKoinComponent {

    /**
     * Read only when mapping a download card, where its download settings label prefixes the image
     * UUID.
     */
    private val appConfig by inject<AppConfig>()

    override fun ContentModel.fromDto(): BaseMobileCardModel {
        // Must run before the type switch, because it mutates this item's details and the
        // rewritten action feeds both CardActionType.fromKey and buildIcon. The change stays on
        // the caller's object after mapping.
        applyPlayOverride(this)

        // A null or unknown cardType reaches else, which throws IllegalStateException. In a
        // download card the progress bar needs nId to parse as an Int, then matches it back as a
        // string. So nId "0042" looks up id "42", and a non-numeric nId gives no bar.
        return when (details?.cardType) {
            "download_card" -> MobileCardModel(
                description = "${details?.nId}",
                id = details?.nId,
                imageModel = ImageModel(
                    url = details?.images?.default,
                    imageBaseUrl = config?.imageBaseUrl.orEmpty(),
                    placeHolderType = getPlaceHolderType(this),
                    position = position
                ),
                cardTitle1 = TextModel(
                    text = details?.textFields?.title
                ),
                cardTitle2 = buildSubtitle(details),
                cardTitle3 = TextModel(
                    text = details?.textFields?.subtitle
                ),
                cardTitle4 = TextModel(
                    text = details?.textFields?.description
                ),
                metaData = MobileMetaDataModel(
                    navigationRoute = NavigationRouteMapper().convertNullable(details?.navigation),
                    resumePosition = "${details?.metadata?.contentIndex}"
                ),
                actionIcon = buildIcon(details),
                progressBarModel = details?.nId?.toIntOrNull()?.let { progress ->
                    getProgressBar(progress)
                },
                downloadModel = DownloadComponentModel(
                    title = details?.textFields?.title,
                    downloadId = details?.nId,
                    imageUUID = (appConfig.downloadSettings?.label + "${details?.nId}"),
                    initialState = DownloadComponentState.TRANSITION_ON_SUCCESS
                ),
                serverMetadata = AnalyticsMetadataModel(details?.metadata, analyticsMetadata),
                clickType = ClickType.fromKey(details?.clickType),
                action = CardActionType.fromKey(details?.action),
                ttsModel = TTSModel(details?.tts?.speechText)
            )
            "link_card" -> LinkCardModel(
                cardTitle = TextModel(
                    text = details?.textFields?.title
                ),
                metaData = MobileMetaDataModel(
                    navigationRoute = NavigationRouteMapper().convertNullable(details?.navigation)
                ),
                serverMetadata = AnalyticsMetadataModel(details?.metadata, analyticsMetadata),
                ttsModel = TTSModel(details?.tts?.speechText)
            )
            else -> error("Please, add your card mapping")
        }
    }

    // Prefixes the duration with the primary text (season and episode), or with the secondary text
    // (the availability, which is empty while nothing is to tell) when that one is present.
    private fun buildSubtitle(details: ContentDetailsModel?): TextModel {
        // Season and episode counts as present even when empty, while availability must be
        // non-empty. Example: seasonEpisodeNumber "S1 E2" with duration "45m" gives "S1 E2 • 45m";
        // adding availability "Leaving soon" gives "Leaving soon • 45m".
        val readText = details?.textFields?.seasonEpisodeNumber != null
        val watchedText = !details?.textFields?.availabilityMessage.isNullOrEmpty()
        // With no duration, a prefix still appends the separator, as in "S1 E2 • ".
        var subtitle = details?.textFields?.duration ?: ""
        // Secondary text wins when both are present; with neither, the subtitle is just the
        // duration (the title's runtime), or empty when it has none.
        if (readText && !watchedText) {
            subtitle = "${details?.textFields?.seasonEpisodeNumber} • $subtitle"
        } else if (watchedText) {
            subtitle = "${details?.textFields?.availabilityMessage} • $subtitle"
        }
        return TextModel(subtitle)
    }

    /**
     * Passes a possibly null card type to ListCardKind.resolve and returns the view type of the
     * kind it picks.
     */
    fun getPlaceHolderType(dto: ContentModel?): Int =
        ListCardKind.resolve(dto?.details?.cardType).cardType.viewType

    private fun buildIcon(details: ContentDetailsModel?): IconModel =
        IconModel(
            iconName = when (CardActionType.fromKey(details?.action)) {
                // Only PLAY, including an action set by applyPlayOverride, shows the play icon;
                // every other fromKey result shows the arrow.
                CardActionType.PLAY -> "button_play_outlined"
                else -> "arrow_right"
            }
        )

    /**
     * The position parameter is the parsed nId, not the card position field it shadows. Returns
     * null when no recently watched item matches, and with duplicate ids the first in list order
     * wins. The percentage comes from DateUtils.calculatePercentage of the item's position and
     * duration, widened to Double.
     */
    private fun getProgressBar(position: Int): ProgressBarModel? = recentlyWatched
        .firstOrNull { it.id == position.toString() }?.let {
            ProgressBarModel(
                percentile = DateUtils.calculatePercentage(it.position, it.duration).toDouble()
            )
        }

    // Forces the play action on content whose analytics mark it as playable.
    private fun applyPlayOverride(dto: ContentModel) {
        // isPlayable is nullable, hence the comparison with true. Null or false leaves any
        // existing action unchanged rather than clearing it.
        if (dto.details?.metadata?.isPlayable == true) {
            dto.details?.setAction(CardActionType.PLAY.key)
        }
    }
}
