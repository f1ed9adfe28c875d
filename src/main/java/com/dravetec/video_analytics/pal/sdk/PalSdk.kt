/*
 * Collects player details from analytics callbacks, builds a PAL nonce request on each resolution
 * report, and loads a NonceManager asynchronously. The video URL, player version and size are
 * stored in fields and copied into the request when it is built. Progress callbacks report
 * playback start to the loaded manager, and play end reports playback end and then drops the
 * manager. Every override first forwards the event to the parent chain. init must run before
 * trackResolution, because requestNonce uses the lateinit loader.
 */
package com.dravetec.video_analytics.pal.sdk

import android.content.Context
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.utils.AppLogger
import com.dravetec.video_analytics.di.KoinAware
import com.google.ads.interactivemedia.pal.ConsentSettings
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceManager
import com.google.ads.interactivemedia.pal.NonceRequest
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.util.UUID
import org.koin.core.component.inject

/**
 * Analytics link that requests PAL nonces and reports playback start and end
 * to the loaded [NonceManager].
 */
class PalSdk(parent: ChainedAnalytics? = null) :
    ChainedAnalytics(parent),
    KoinAware {

    private lateinit var consentSettings: ConsentSettings

    /**
     * Set only by init; if a resolution report arrives before init, requestNonce throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nonceLoader: NonceLoader
    /**
     * These values stay empty or zero until reported, and are read only when a request is built,
     * so anything reported after trackResolution applies only to the next request.
     */
    private var descriptionUrl = ""
    private var omidPartnerVersion = ""
    private var omidVersion = ""
    private var omidPartnerName = ""
    private var playerType = ""
    private var playerVersion = ""
    private var videoPlayerWidth: Int = 0
    private var videoPlayerHeight: Int = 0

    /**
     * Null until a nonce load succeeds and again after trackPlayEnd; the safe calls skip playback
     * reports while it is null.
     */
    private var nonceManager: NonceManager? = null

    /**
     * Resolved from Koin on first access, which happens in init.
     */
    private val configLazy: Lazy<AppConfig> = inject()
    private val config: AppConfig
        get() = configLazy.value

    /**
     * Initializes the PAL nonce loader and returns this instance.
     *
     * @param appContext application context
     * @param omidPartnerVersion OMID Partner Version
     * @param omidVersion OMID version, empty when null
     * @return this [PalSdk] instance
     */
    fun init(
        appContext: Context,
        omidPartnerVersion: String,
        omidVersion: String?
    ): ChainedAnalytics {
        consentSettings = ConsentSettings.builder().build()

        nonceLoader = NonceLoader(appContext, consentSettings)
        this.omidPartnerVersion = omidPartnerVersion
        this.omidVersion = omidVersion ?: ""
        // The fallback applies when configData, settings or the field itself is null.
        this.omidPartnerName = config.configData?.settings?.publisherName ?: "ExamplePartner"
        this.playerType = config.configData?.settings?.playerName ?: "BrightcovePlayer"

        AppLogger.logDebug(PalSdk::class.java.simpleName, "Init Pal SDK")
        return this
    }

    override fun trackPlaybackProgress(
        positionMs: Long,
        durationMs: Long,
        playbackSpeed: Float,
        isPlaying: Boolean,
        bufferedEnd: Long?,
        isBuffering: Boolean
    ) {
        super.trackPlaybackProgress(
            positionMs,
            durationMs,
            playbackSpeed,
            isPlaying,
            bufferedEnd,
            isBuffering
        )

        // Runs on every progress tick, so playback start is sent each time while a manager is
        // held.
        nonceManager?.sendPlaybackStart()
        AppLogger.logDebug(PalSdk::class.java.simpleName, ":: sendPlaybackStart()")
    }

    override fun trackResolution(
        width: Int,
        height: Int
    ) {
        super.trackResolution(width, height)

        // Stored before requestNonce so the request built below carries this size.
        videoPlayerHeight = height
        videoPlayerWidth = width

        AppLogger.logDebug(
            PalSdk::class.java.simpleName,
            "height/width: $videoPlayerHeight/$videoPlayerWidth"
        )

        // Each resolution report starts a new load, so a size change during playback replaces the
        // manager once that load succeeds.
        requestNonce()
    }

    override fun trackPlayerVersion(playerVersion: String) {
        super.trackPlayerVersion(playerVersion)
        this.playerVersion = playerVersion
        AppLogger.logDebug(PalSdk::class.java.simpleName, "playerVersion: $playerVersion")
    }

    override fun trackVideoUrl(url: String) {
        super.trackVideoUrl(url)
        descriptionUrl = url
        AppLogger.logDebug(PalSdk::class.java.simpleName, "descriptionUrl: $descriptionUrl")
    }

    override fun trackPlayEnd() {
        super.trackPlayEnd()

        nonceManager?.sendPlaybackEnd()
        // Cleared so that later progress sends nothing until a new resolution report loads another
        // manager.
        nonceManager = null
        AppLogger.logDebug(PalSdk::class.java.simpleName, ":: sendPlaybackEnd()")
    }

    private fun requestNonce() {
        // Each request gets a fresh random session ID from generateSessionId.
        val request =
            NonceRequest.builder()
                .descriptionURL(descriptionUrl)
                .omidVersion(omidVersion)
                .omidPartnerVersion(omidPartnerVersion)
                .omidPartnerName(omidPartnerName)
                .playerType(playerType)
                .playerVersion(playerVersion)
                .sessionId(generateSessionId().toString())
                .supportedApiFrameworks(
                    hashSetOf(
                        2,
                        7
                    )
                )
                .videoPlayerHeight(videoPlayerHeight)
                .videoPlayerWidth(videoPlayerWidth)
                .build()
        AppLogger.logDebug(PalSdk::class.java.simpleName, "nonceRequest: $request")

        val nonceCallback = NonceCallback()

        // The listeners run when the task completes, so with overlapping loads the last success to
        // finish sets nonceManager.
        nonceLoader.loadNonceManager(request)
            .addOnSuccessListener(nonceCallback)
            .addOnFailureListener(nonceCallback)
    }

    private fun generateSessionId(): UUID {
        val sessionId = UUID.randomUUID()
        AppLogger.logDebug(PalSdk::class.java.simpleName, "sessionId: $sessionId")
        return sessionId
    }

    private inner class NonceCallback :
        OnSuccessListener<NonceManager>,
        OnFailureListener {
        override fun onSuccess(manager: NonceManager) {
            // Stores the manager on the outer instance; the nonce string is only logged here.
            this@PalSdk.nonceManager = manager

            val nonceString = manager.nonce

            AppLogger.logDebug(NonceCallback::class.java.simpleName, "nonceString: $nonceString")
        }

        override fun onFailure(error: Exception) {
            // A failure leaves any earlier manager in place.
            AppLogger.logError(NonceCallback::class.java.simpleName, "Nonce generation failed: ${error.message}")
        }
    }
}
