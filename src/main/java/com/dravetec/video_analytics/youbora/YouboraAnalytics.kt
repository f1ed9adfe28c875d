/*
 * Forwards playback and account events from the chained analytics pipeline into a Youbora plugin,
 * usually after first passing each event to the next link through super. initPlugin must run
 * first: it builds the plugin from local and remote config, pushes signed-in user data and
 * subscribes to content id and title events. Every later call goes through youboraPlugin?., so
 * calls made before initPlugin do nothing on the plugin side. Content id and title come from the
 * event bus and are stored, then read when video data loads.
 */
package com.dravetec.video_analytics.youbora

import android.app.Activity
import android.content.Context
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.analytics.PlaybackState
import com.dravetec.core.analytics.event_bus.AnalyticsEventBus
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.m15.auth.model.M15Account
import com.dravetec.core.m15.auth.model.NativeAccount
import com.dravetec.core.m15.auth.model.NativeUser
import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.video_analytics.di.KoinAware
import com.npaw.youbora.lib6.adapter.d
import com.npaw.youbora.lib6.brightcove.b
import com.npaw.youbora.lib6.e
import com.npaw.youbora.lib6.plugin.a
import com.npaw.youbora.lib6.plugin.f
import org.koin.core.component.inject

open class YouboraAnalytics(
    chainedAnalytics: ChainedAnalytics? = null
) : ChainedAnalytics(chainedAnalytics), KoinAware {

    /**
     * Resolved lazily through Koin, so the first read through the config getter triggers the
     * lookup.
     */
    private val configProvider: LocalAppConfig by inject()

    private val appConfigProvider: AppConfig by inject()

    private val authRepository: AuthRepository by inject()

    private val eventBusProvider: AnalyticsEventBus by inject()

    /**
     * Null until initPlugin assigns it. Every use is a safe call, so plugin work is skipped while
     * it is null.
     */
    internal var youboraPlugin: f? = null

    /**
     * Set only by event-bus updates and read by populateMetadata. It stays null until an event
     * arrives, and null is passed on as is.
     */
    private var contentId: String? = null

    private var contentTitle: String? = null

    /**
     * Returns this so callers can chain it. Each call replaces youboraPlugin and adds another pair
     * of event-bus subscriptions.
     */
    fun initPlugin(appContext: Context, analyticsAppName: String, secure: Boolean): ChainedAnalytics {
        val options = a()
        options.R1(config.buildVersion)
        options.P1(appConfig.analyticsConfig?.youboraConfig?.accountCode)
        options.S1(appConfig.environment)
        options.o2(appConfig.analyticsConfig?.youboraConfig?.userType)
        options.v2(config.baseUrl)
        options.T1(config.network)
        options.Q1(analyticsAppName)
        options.w2(secure)
        options.d2(config.deviceUUID)

        e.k(e.b.VERBOSE)

        youboraPlugin = f(options, appContext)
        youboraPlugin?.E0()

        // Runs after youboraPlugin is assigned, because before that the safe calls in
        // applyAuthUserData would skip every field.
        applyAuthUserData()
        subscribeToEvents()

        return this
    }

    open fun setContentId(contentId: String?) {
        this.contentId = contentId
    }

    open fun setContentTitle(contentTitle: String?) {
        this.contentTitle = contentTitle
    }

    override fun trackSessionEnd() {
        super.trackSessionEnd()

        AppLogger.logDebug(YouboraAnalytics::class.java.simpleName, ":: video player released")

        // Turns autoplay off before the activity is detached. trackAutoplayToggle returns early if
        // the stored flag is already false.
        trackAutoplayToggle(false)

        youboraPlugin?.d5(null)
        youboraPlugin?.m4()
        youboraPlugin?.o4()
    }

    fun subscribeToEvents() {
        // The stored id and title only reach the plugin if they arrive before trackVideoDataLoaded
        // calls populateMetadata.
        eventBus.apply {
            contentIdEvents()
                .subscribe { setContentId(it.contentId.toString()) }
            contentTitleEvents()
                .subscribe { setContentTitle(it.title) }
        }
    }

    override fun trackVideoDataLoaded(metadata: AnalyticsMetadataModel) {
        super.trackVideoDataLoaded(metadata)
        // Content fields are written first, then the session and user fields in populateMetadata.
        populateContentMetadata(metadata)
        populateMetadata(metadata)
    }

    /**
     * Refreshes user fields after sign-in. applyAuthUserData writes them only when the auth config
     * is a NativeUser.
     */
    override fun trackSignIn(email: String?) {
        super.trackSignIn(email)
        applyAuthUserData()
    }

    /**
     * Unlike most overrides here, this one does not call super. It sends "ad_tier" or "base".
     */
    override fun trackAdTier(isAdTier: Boolean) {
        youboraPlugin?.e3()?.h2(getAdTierLabel(isAdTier))
    }

    override fun trackInWatchList(inWatchList: Boolean) {
        super.trackInWatchList(inWatchList)

        AppLogger.logDebug(
            YouboraAnalytics::class.java.simpleName,
            ":: video player is asset in watch list event: $inWatchList"
        )

        youboraPlugin?.e3()?.j2(inWatchList.toString())
    }

    override fun trackVideoUrl(url: String) {
        super.trackVideoUrl(url)

        AppLogger.logDebug(YouboraAnalytics::class.java.simpleName, "contentResource - $url")
        youboraPlugin?.e3()?.p2(url)
    }

    override fun trackRefresh() {
        super.trackRefresh()

        AppLogger.logDebug(YouboraAnalytics::class.java.simpleName, "onVideoPause()")

        youboraPlugin?.p1()?.chronos?.e()?.i()
    }

    override fun trackDialogEvent(event: PlaybackState?) {
        super.trackDialogEvent(event)

        AppLogger.logDebug(YouboraAnalytics::class.java.simpleName, ":: video player init event")

        // Events of any other PlaybackState type are logged and then ignored. Only a
        // YouboraPlayerEvent supplies the activity and adapters.
        if (event !is YouboraPlayerEvent<*>) return

        youboraPlugin?.d5(event.activity)
        youboraPlugin?.e5(event.playerAdapter)
        youboraPlugin?.f5(event.adsPlayerAdapter)
    }

    override fun trackVideoStartType(videoStartType: String) {
        super.trackVideoStartType(videoStartType)

        AppLogger.logDebug(
            YouboraAnalytics::class.java.simpleName,
            ":: video player startType event: $videoStartType"
        )
        youboraPlugin?.e3()?.g2(videoStartType)
    }

    override fun trackSocialShare(errorCode: String?, errorMsg: String?, errorMetadata: String?) {
        super.trackSocialShare(errorCode, errorMsg, errorMetadata)

        AppLogger.logDebug(
            YouboraAnalytics::class.java.simpleName,
            ":: concurrency error event with errorCode: $errorCode , errorMsg: $errorMsg, errorMetadata: $errorMetadata"
        )

        youboraPlugin?.B0(errorCode, errorMsg, errorMetadata)
    }

    /**
     * For the title field, seriesTitle is preferred and assetTitle is the fallback when
     * seriesTitle is null. authState and noneLabel are computed fresh on each call.
     */
    private fun populateMetadata(model: AnalyticsMetadataModel) {
        youboraPlugin?.e3()?.U1(model.episodeNumber.toString())
        youboraPlugin?.e3()?.e2(authState)
        youboraPlugin?.e3()?.f2(noneLabel)
        youboraPlugin?.e3()?.V1(config.baseUrl)
        youboraPlugin?.e3()?.W1(contentTitle)
        youboraPlugin?.e3()?.X1(contentId)
        youboraPlugin?.e3()?.Y1(model.videoId.toString())
        youboraPlugin?.e3()?.b2(model.seriesTitle ?: model.assetTitle)
        youboraPlugin?.e3()?.c2(config.advertisingID)
    }

    private fun populateContentMetadata(model: AnalyticsMetadataModel) {
        youboraPlugin?.e3()?.t2(model.title)
        youboraPlugin?.e3()?.q2(model.duration.toString())
        youboraPlugin?.e3()?.l2(model.videoId.toString())
        youboraPlugin?.e3()?.s2(model.seriesTitle ?: model.assetTitle)
        youboraPlugin?.e3()?.m2(model.seasonNumber.toString())
        youboraPlugin?.e3()?.u2(model.genre)
        youboraPlugin?.e3()?.n2(model.channel)
        youboraPlugin?.E0()

        // When the config is not an M15Account the cast yields null. A NativeAccount gives
        // accountId, a TveUser gives adobeId, and any other M15Account gives null. This runs on
        // each video load, so it overwrites the value that applyAuthUserData set.
        youboraPlugin?.e3()?.y2(
            when (val authConfig = authRepository.config as? M15Account) {
                null -> null
                is NativeAccount -> authConfig.accountId
                is TveUser -> authConfig.adobeId
                else -> null
            }
        )
    }

    override fun trackAutoplayToggle(enabled: Boolean) {
        // Skips the update when the stored flag already equals the request. If the plugin is null,
        // null == enabled is false, so the code goes on, but every later call is a no-op.
        if (youboraPlugin?.e3()?.I1() == enabled) return

        youboraPlugin?.e3()?.x2(enabled)

        if (!enabled) {
            youboraPlugin?.E0()
        }
    }

    private fun applyAuthUserData() {
        // Only a NativeUser is matched. Any other config type leaves these fields as they were.
        when (val authConfig = authRepository.config) {
            is NativeUser -> {
                youboraPlugin?.e3()?.y2(authConfig.accountId)
                youboraPlugin?.e3()?.Z1(authConfig.accountId)
                youboraPlugin?.e3()?.a2(authConfig.tier.toString())
                youboraPlugin?.e3()?.k2(authConfig.email)
            }
        }
    }

    override fun trackSubtitleChange(subTitleDescription: String) {
        super.trackSubtitleChange(subTitleDescription)

        AppLogger.logDebug(
            YouboraAnalytics::class.java.simpleName,
            ":: video player subTitle changed event: $subTitleDescription"
        )

        youboraPlugin?.e3()?.r2(subTitleDescription)
    }

    private fun getAdTierLabel(isAdTier: Boolean): String {
        // For example, true maps to "ad_tier" and false maps to "base".
        return if (isAdTier) "ad_tier" else "base"
    }

    override fun trackSignUp(email: String?, marketingOptIn: Boolean) {
        super.trackSignUp(email, marketingOptIn)
        // Same refresh as trackSignIn, so sign-up and sign-in leave the same user fields.
        applyAuthUserData()
    }

    private val noneLabel: String
        get() = "none"

    /**
     * Reflects authRepository.isSsoEnabled(), not whether a user is signed in: "auth" when it
     * returns true, otherwise "unauth".
     */
    private val authState: String
        get() = if (authRepository.isSsoEnabled()) "auth" else "unauth"

    /**
     * These getters only unwrap the injected delegates.
     */
    private val config: LocalAppConfig
        get() = configProvider

    private val appConfig: AppConfig
        get() = appConfigProvider

    private val eventBus: AnalyticsEventBus
        get() = eventBusProvider

    /**
     * The log line labels this call as play, while trackRefresh labels itself as pause. Both reach
     * the same chronos chain but end with different calls.
     */
    override fun trackTimeSpent(videoPosition: Long) {
        super.trackTimeSpent(videoPosition)

        AppLogger.logDebug(
            YouboraAnalytics::class.java.simpleName,
            "onVideoPlay(videoPosition = $videoPosition)"
        )

        youboraPlugin?.p1()?.chronos?.e()?.k()
    }

    /**
     * Carried through trackDialogEvent as a PlaybackState. T is the type parameter of the player
     * adapter, and the class is open so callers can subclass it.
     */
    open class YouboraPlayerEvent<T>(
        val playerAdapter: d<T>,
        val adsPlayerAdapter: b,
        val activity: Activity
    ) : PlaybackState

    companion object
}
