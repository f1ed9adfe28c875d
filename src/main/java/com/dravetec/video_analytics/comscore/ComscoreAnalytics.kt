/*
 * Forwards playback and ad events to a Comscore StreamingAnalytics session, after each override
 * first passes the event on through super to the rest of the ChainedAnalytics chain. A card click
 * turns an AnalyticsMetadataModel into a BuilderData snapshot held in contentMetadata. Progress
 * events stamp a TV air date onto that snapshot, and session end clears it. toContentMetadata
 * converts the snapshot into Comscore ContentMetadata when a session opens, when an ad needs
 * related content, or on backgrounding. initialize must run before any event so the publisher
 * client is registered, Analytics is started and isTvDevice is set.
 */
package com.dravetec.video_analytics.comscore

import android.annotation.SuppressLint
import android.content.Context
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.analytics.model.AdType
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.extensions.hasLeanbackFeature
import com.dravetec.core.utils.AppLogger
import com.dravetec.video_analytics.di.KoinAware
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.comscore.streaming.AdvertisementMetadata
import com.comscore.streaming.ContentMetadata
import com.comscore.streaming.StreamingAnalytics
import org.koin.core.component.get
import java.util.Calendar

/**
 * Sits in a chain of analytics handlers; next receives every event before this class reports it to
 * Comscore.
 */
class ComscoreAnalytics(
    next: ChainedAnalytics? = null
) : ChainedAnalytics(next), KoinAware {
    /**
     * One StreamingAnalytics instance serves the object's whole life, and each trackCardClick
     * opens a new playback session on it.
     */
    private val streamingAnalytics: StreamingAnalytics = StreamingAnalytics()
    /**
     * Null until the first card click and again after trackSessionEnd; applyPosition may also fill
     * it with a snapshot that holds only TV air date fields.
     */
    private var contentMetadata: BuilderData? = null

    /**
     * Re-reads the tenant from Koin on every access, so each newly built snapshot sees the current
     * config; it is sent as publisherName.
     */
    private val refreshSwitcherConfigOffset
        get() = get<LocalAppConfig>().tenant

    private val stationCode
        get() = get<LocalAppConfig>().network

    private val stationCodeString
        get() = get<LocalAppConfig>().network

    /**
     * A network of "My Station" becomes "MyStation", which is sent as classification C3.
     */
    private val stationCodeNoSpaces
        get() = get<LocalAppConfig>().network.replace(" ", "")

    /**
     * Stays false until initialize runs, so labels built before then lack the TV-only entries.
     */
    private var isTvDevice: Boolean = false

    fun initialize(
        appContext: Context,
        publisherId: String,
        enableOfflineCache: Boolean
    ): ChainedAnalytics {
        AppLogger.logDebug(ComscoreAnalytics::class.java.simpleName, "initSDK()")

        // The publisher client is registered before Analytics.start so it is in place when
        // collection begins.
        PublisherConfiguration.Builder().apply {
            publisherId(publisherId)
        }.build().run {
            Analytics.getConfiguration().addClient(this)
        }
        if (enableOfflineCache) {
            // Comscore offline cache mode code
            Analytics.getConfiguration().setOfflineCacheMode(20104)
        }
        // Runs after the client and the optional cache mode are configured, so both apply from the
        // start.
        Analytics.start(appContext)
        isTvDevice = appContext.packageManager.hasLeanbackFeature()
        // Returning this lets initialize be chained where the handler is created.
        return this
    }

    override fun trackCardClick(metadata: AnalyticsMetadataModel) {
        super.trackCardClick(metadata)
        AppLogger.logDebug(
            ComscoreAnalytics::class.java.simpleName,
            "startPlaybackSessionEvent : $metadata"
        )

        // Replaces every field with the new model's values except the TV air date, which carries
        // over from the previous snapshot.
        contentMetadata = mergeMetadata(contentMetadata, metadata)

        // The session is created before setMetadata so the metadata attaches to the new session,
        // not the previous one.
        streamingAnalytics.createPlaybackSession()
        streamingAnalytics.setMetadata(contentMetadata?.toContentMetadata())
    }

    override fun trackPlaybackProgress(
        currentTime: Long,
        totalTime: Long,
        speed: Float,
        isPaused: Boolean,
        position: Long?,
        isMuted: Boolean
    ) {
        super.trackPlaybackProgress(currentTime, totalTime, speed, isPaused, position, isMuted)
        // A null position leaves the snapshot as it is.
        contentMetadata = contentMetadata.applyPosition(position)
    }

    override fun trackSessionStart() {
        super.trackSessionStart()
        AppLogger.logDebug(ComscoreAnalytics::class.java.simpleName, "onAdResume()")
        streamingAnalytics.notifyPlay()
    }

    override fun trackSessionEnd() {
        super.trackSessionEnd()
        // After this, the next card click starts a fresh snapshot with no TV air date, and ad
        // events carry no related content.
        contentMetadata = null
    }

    override fun trackBackgrounded() {
        super.trackBackgrounded()
        AppLogger.logDebug(ComscoreAnalytics::class.java.simpleName, "onAdBreakComplete()")
        // Re-sends the stored content metadata; with no snapshot, nothing is sent.
        contentMetadata?.let { data ->
            streamingAnalytics.setMetadata(data.toContentMetadata())
        }
    }

    override fun trackAdEvent(adType: AdType, duration: Long, assetId: String?) {
        super.trackAdEvent(adType, duration, assetId)
        AppLogger.logDebug(
            ComscoreAnalytics::class.java.simpleName,
            "onAdStart(adType = $adType, adDuration = $duration, assetId = $assetId)"
        )

        // send notifyEnd() for mid and post roll; send notifyPlay() when the ad starts
        if (adType === AdType.MIDROLL || adType === AdType.POSTROLL) {
            // Preroll skips this, since no content segment is running yet.
            streamingAnalytics.notifyEnd()
        }

        // for ads, copy some of the content metadata and add in ad metadata
        val adMetaDataBuild: AdvertisementMetadata.Builder = AdvertisementMetadata.Builder()
        // Related content is attached only when a snapshot exists.
        contentMetadata?.let {
            adMetaDataBuild.relatedContentMetadata(it.toContentMetadata())
        }

        // For MIDROLL this yields mediaType 212 and the custom label "ns_st_ct" set to "va12"; the
        // duration is passed through unchanged.
        val adMetadata = adMetaDataBuild
            .length(duration)
            .mediaType(adType.getAdPositionCode())
            .customLabels(
                mapOf(
                    "ns_st_ct" to adType.getAdPositionLabel()
                )
            )
            .build()

        streamingAnalytics.setMetadata(adMetadata)
        streamingAnalytics.notifyPlay()
    }

    override fun onAdPause() {
        super.onAdPause()
        AppLogger.logDebug(ComscoreAnalytics::class.java.simpleName, "onAdPause()")
        streamingAnalytics.notifyPause()
    }

    override fun onMediaSeekStarted() {
        super.onMediaSeekStarted()
        AppLogger.logDebug(ComscoreAnalytics::class.java.simpleName, "onMediaSeekStarted()")
        streamingAnalytics.notifySeekStart()
    }

    override fun trackPause() {
        super.trackPause()
        AppLogger.logDebug(ComscoreAnalytics::class.java.simpleName, "onAdComplete()")
        streamingAnalytics.notifyEnd()
    }

    override fun trackPlayStart() {
        super.trackPlayStart()
        AppLogger.logDebug(ComscoreAnalytics::class.java.simpleName, "onBufferStop()")
        streamingAnalytics.notifyBufferStop()
    }

    override fun trackRefresh() {
        super.trackRefresh()
        AppLogger.logDebug(ComscoreAnalytics::class.java.simpleName, "onVideoPause(")
        streamingAnalytics.notifyPause()
    }

    override fun onVideoCompleted() {
        super.onVideoCompleted()
        AppLogger.logDebug(ComscoreAnalytics::class.java.simpleName, "onVideoCompleted()")
        streamingAnalytics.notifyEnd()
    }

    override fun trackTimeSpent(videoPosition: Long) {
        super.trackTimeSpent(videoPosition)
        AppLogger.logDebug(
            ComscoreAnalytics::class.java.simpleName,
            "onVideoPlay(videoPosition = $videoPosition)"
        )
        // The start position is set before notifyPlay so play is reported from videoPosition.
        streamingAnalytics.startFromPosition(videoPosition)
        streamingAnalytics.notifyPlay()
    }

    override fun trackReplay() {
        super.trackReplay()
        AppLogger.logDebug(ComscoreAnalytics::class.java.simpleName, "onBufferStart()")
        streamingAnalytics.notifyBufferStart()
    }

    override fun trackSettingsOpen() {
        super.trackSettingsOpen()
        AppLogger.logDebug(ComscoreAnalytics::class.java.simpleName, "onAdError()")
        streamingAnalytics.notifyEnd()
    }

    /**
     * Missing text fields come back as "*null" from the companion helpers, and isFullEpisode null
     * becomes false. The TV air date is left null here and is added only by applyPosition. Each
     * digital air part builds its own Calendar from the seconds value times 1000.
     */
    private fun buildAnalyticsData(metadata: AnalyticsMetadataModel): BuilderData {
        return BuilderData(
            uniqueId = metadata.nid,
            publisherName = refreshSwitcherConfigOffset,
            length = metadata.getLength(),
            genreName = metadata.getGenreNames(),
            programTitle = metadata.getProgramTitle(),
            episodeTitle = metadata.getEpisodeTitle(),
            programId = metadata.getProgramId(),
            episodeSeasonNumber = metadata.formatSeasonNumber(),
            episodeNumber = metadata.formatEpisodeNumber(),
            carryTvAdvertisementLoad = false,
            stationCode = stationCode,
            classificationC3 = stationCodeNoSpaces,
            classificationC4 = metadata.showTitle,
            classifyAsCompleteEpisode = metadata.isFullEpisode ?: false,
            customLabels = metadata.buildCustomLabels(),
            // The availability start is in seconds (as the video data loader compares it); the calendar takes ms.
            digitalAirYear = metadata.availabilityBegin?.times(1000L)?.getYear(),
            digitalAirMonth = metadata.availabilityBegin?.times(1000L)?.getMonth(),
            digitalAirDay = metadata.availabilityBegin?.times(1000L)?.getDayOfMonth(),
            classificationC6 = stationCodeString,
        )
    }

    /**
     * If progress has stamped a TV air date on the old snapshot, a second card click rebuilds all
     * other fields from the incoming model but keeps that date.
     */
    private fun mergeMetadata(existing: BuilderData?, incoming: AnalyticsMetadataModel): BuilderData {
        return if (existing == null) {
            buildAnalyticsData(incoming)
        } else {
            buildAnalyticsData(incoming).copy(
                tvAirYear = existing.tvAirYear,
                tvAirMonth = existing.tvAirMonth,
                tvAirDay = existing.tvAirDay,
            )
        }
    }

    /**
     * position is passed to Calendar as epoch milliseconds. With no snapshot yet, this builds a
     * date-only BuilderData, which a later mergeMetadata keeps.
     */
    private fun BuilderData?.applyPosition(position: Long?): BuilderData? {
        if (position == null) return this
        return if (this == null) {
            BuilderData(
                tvAirYear = position.getYear(),
                tvAirMonth = position.getMonth(),
                tvAirDay = position.getDayOfMonth(),
            )
        } else {
            this.copy(
                tvAirYear = position.getYear(),
                tvAirMonth = position.getMonth(),
                tvAirDay = position.getDayOfMonth(),
            )
        }
    }

    /**
     * length, carryTvAdvertisementLoad and classifyAsCompleteEpisode are set only when non-null.
     * The other string fields and customLabels are passed even when null.
     */
    private fun BuilderData.toContentMetadata(): ContentMetadata {
        val builder = ContentMetadata.Builder()
            .uniqueId(uniqueId)
            .publisherName(publisherName)
        if (length != null) {
            builder.length(length)
        }

        val episodeBuilder = builder
            .genreName(genreName)
            .programTitle(programTitle)
            .episodeTitle(episodeTitle)
            .programId(programId)
            .episodeSeasonNumber(episodeSeasonNumber)
            .episodeNumber(episodeNumber)
        if (carryTvAdvertisementLoad != null) {
            episodeBuilder.carryTvAdvertisementLoad(carryTvAdvertisementLoad)
        }

        val classificationBuilder = episodeBuilder
            .stationCode(stationCode)
            .dictionaryClassificationC3(classificationC3)
            .dictionaryClassificationC4(classificationC4)
        if (classifyAsCompleteEpisode != null) {
            classificationBuilder.classifyAsCompleteEpisode(classifyAsCompleteEpisode)
        }

        val labelsBuilder = classificationBuilder.customLabels(customLabels)

        // Each airing date is sent only when year, month and day are all present, so a partial
        // date is dropped.
        if (digitalAirYear != null && digitalAirMonth != null && digitalAirDay != null) {
            labelsBuilder.dateOfDigitalAiring(digitalAirYear, digitalAirMonth, digitalAirDay)
        }
        if (tvAirYear != null && tvAirMonth != null && tvAirDay != null) {
            labelsBuilder.dateOfTvAiring(tvAirYear, tvAirMonth, tvAirDay)
        }

        return labelsBuilder.dictionaryClassificationC6(classificationC6).build()
    }

    /**
     * On TV devices the labels also carry "ns_st_ti" with nid and "ns_st_cn" with "1"; elsewhere
     * only the "ns_st_ct" entry is sent, and its value may be null.
     */
    private fun AnalyticsMetadataModel.buildCustomLabels(): Map<String, String?> {
        return if (isTvDevice) {
            mapOf(
                getComscoreLabel(),
                "ns_st_ti" to nid,
                "ns_st_cn" to "1"
            )
        } else {
            mapOf(getComscoreLabel())
        }
    }

    private fun Long.getYear(): Int {
        val c = toCalendar()
        return c.get(Calendar.YEAR)
    }

    /**
     * Calendar.MONTH is zero-based, so one is added and a position in January yields 1.
     */
    private fun Long.getMonth(): Int {
        val c = toCalendar()
        return c.get(Calendar.MONTH) + 1
    }

    private fun Long.getDayOfMonth(): Int {
        val c = toCalendar()
        return c.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Calendar.getInstance uses the default time zone, so the same millisecond value can give a
     * different day on devices set to different zones.
     */
    private fun Long.toCalendar(): Calendar {
        val c = Calendar.getInstance()
        c.timeInMillis = this
        return c
    }

    /**
     * Every field is nullable with a default so applyPosition can build a date-only instance, and
     * being a data class gives copy for the merge steps.
     */
    private data class BuilderData(
        val uniqueId: String? = null,
        val publisherName: String? = null,
        val length: Long? = null,
        val genreName: String? = null,
        val programTitle: String? = null,
        val episodeTitle: String? = null,
        val programId: String? = null,
        val episodeSeasonNumber: String? = null,
        val episodeNumber: String? = null,
        val carryTvAdvertisementLoad: Boolean? = null,
        val stationCode: String? = null,
        val classificationC3: String? = null,
        val classificationC4: String? = null,
        val classifyAsCompleteEpisode: Boolean? = null,
        val customLabels: Map<String, String?>? = null,
        val digitalAirYear: Int? = null,
        val digitalAirMonth: Int? = null,
        val digitalAirDay: Int? = null,
        val tvAirYear: Int? = null,
        val tvAirMonth: Int? = null,
        val tvAirDay: Int? = null,
        val classificationC6: String? = null,
    )

    companion object {

        private fun AnalyticsMetadataModel.getLength(): Long {
            // Converts seconds to milliseconds: 90 seconds gives 90000, and a null duration gives
            // 0, so length is never null when built from a model.
            return durationSeconds?.toLong()?.times(1000L) ?: 0L
        }

        private fun AnalyticsMetadataModel.getProgramId(): String {
            // Builds the program id by string templating seriesNid.
            return "${seriesNid}"
        }

        private fun AnalyticsMetadataModel.getProgramTitle(): String {
            return showTitle ?: "*null"
        }

        private fun AnalyticsMetadataModel.getGenreNames(): String {
            return genres?.joinToString(",") ?: "*null"
        }

        @SuppressLint("DefaultLocale")
        private fun AnalyticsMetadataModel.formatEpisodeNumber(): String {
            // "7" gives "07", "12" stays "12", and a null or non-numeric value such as "abc" gives
            // "*null"; the format uses the default locale.
            return episodeNumber?.toIntOrNull()?.let {
                String.format(
                    "%02d", it
                )
            } ?: "*null"
        }

        @SuppressLint("DefaultLocale")
        private fun AnalyticsMetadataModel.formatSeasonNumber(): String {
            // Same padding as the episode number: "3" gives "03", and a null or non-numeric value
            // gives "*null".
            return seasonNumber?.toIntOrNull()?.let {
                String.format(
                    "%02d", it
                )
            } ?: "*null"
        }

        private fun AnalyticsMetadataModel.getEpisodeTitle(): String {
            return episodeTitle ?: "*null"
        }

        private fun AdType.getAdPositionCode(): Int {
            // The when has no else branch, so a new AdType value will not compile until it gets a
            // code here and in getAdPositionLabel.
            return when (this) {
                AdType.PREROLL -> 211
                AdType.MIDROLL -> 212
                AdType.POSTROLL -> 213
            }
        }

        private fun AdType.getAdPositionLabel(): String {
            return when (this) {
                AdType.PREROLL -> "va11"
                AdType.MIDROLL -> "va12"
                AdType.POSTROLL -> "va13"
            }
        }

        private fun AnalyticsMetadataModel.getComscoreLabel(): Pair<String, String?> {
            // The value is null when comscore or its classificationType is null, and the label is
            // still sent with that null value.
            return "ns_st_ct" to comscore?.classificationType
        }
    }
}
