/*
 * Sets up the video player's dependency injection once per process. setupOnce first initializes
 * the config layer, the base library and the SDK, then builds a separate Koin application and
 * hands it to VideoPlayerKoinContext. That application holds the caller's managers, the player
 * controllers, and the data and mapping definitions. Calls after the first return the same object
 * without using their arguments.
 */
package com.dravetec.microapp.video_player

import android.content.Context
import com.dravetec.AmcnSdk
import com.dravetec.casting.BaseCasting
import com.dravetec.core.ads.AdsPlayer
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.downloads.NoOpDownloadManager
import com.dravetec.core.message.MessagesProvider
import com.dravetec.core.styling.StylingManager
import com.dravetec.data.DataProvider
import com.dravetec.data.remote.interceptors.HeaderInterceptor
import com.dravetec.libraries.base.di.KoinSetup
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.microapp.video_player.aps.APSManager
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.di.VideoPlayerKoinContext
import com.dravetec.microapp.video_player.model.ScreenProtection
import com.dravetec.microapp.video_player.player.ControlsController
import com.dravetec.microapp.video_player.player.LivestreamController
import com.dravetec.microapp.video_player.player.PlaybackController
import com.dravetec.microapp.video_player.player.acessability.AudioDescriptionAccessibilityController
import com.dravetec.microapp.video_player.player.acessability.AudioDescriptionAccessibilityDataProvider
import com.dravetec.microapp.video_player.player.keyevents.KeyEventsControllerImpl
import com.dravetec.microapp.video_player.player.trickplay.TrickPlayController
import com.dravetec.microapp.video_player.player.ui.VideoPlayerUi
import com.dravetec.microapp.video_player.player.voiceassist.VoiceAssistController
import com.dravetec.watchnext.WatchNextTvProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object AmcnVideoPlayer : VideoPlayerKoinComponent {

    /**
     * named() makes string qualifiers, so a binding declared with one of these is found only by a
     * lookup using the same qualifier.
     */
    internal val DEFAULT_IMAGE_PLACEHOLDER_RES_ID = named("defaultImagePlaceholderResId")

    val MOBILE_LIST_MAPPER = named("mobileListMapper")
    val TV_LIST_MAPPER = named("tvListMapper")
    val LIVE_PROGRAM_MAPPER = named("liveProgramMapper")

    /**
     * The qualifier string includes the object name, so it differs from a plain "DISPATCHER_MAIN"
     * qualifier declared elsewhere.
     */
    val DISPATCHER_MAIN = named("AmcnVideoPlayer.DISPATCHER_MAIN")

    @Volatile
    private var initialized = false

    /**
     * Concurrent first calls run one at a time, so only one performs initialization. A later call
     * that passes, say, a different stylingManager still leaves the first one bound.
     */
    @Synchronized
    fun setupOnce(
        stylingManager: StylingManager,
        screenProtection: ScreenProtection,
        context: Context,
        videoPlayerUiWrapper: VideoPlayerUi,
        castingManager: BaseCasting,
        watchNextTvProvider: WatchNextTvProvider,
        interactiveAdsManager: AdsPlayer,
        downloads: DownloadManager<*> = NoOpDownloadManager(),
        apsManager: APSManager
    ): AmcnVideoPlayer {
        if (!initialized) {
            ConfigsDi.initialize(context)
            // The playback status events go through the base library's own Koin.
            KoinSetup.initialize(context)
            // The same stylingManager instance is also bound as a Koin single below, so the SDK
            // and injected classes share one object.
            AmcnSdk.initialize(stylingManager = stylingManager)
            setupKoin(
                stylingManager = stylingManager,
                screenProtection = screenProtection,
                context = context,
                videoPlayerUiWrapper,
                castingManager,
                watchNextTvProvider,
                interactiveAdsManager,
                downloads = downloads,
                apsManager = apsManager
            )
            // The flag is set only after every step returns. If any step throws, it stays false
            // and the next call restarts from ConfigsDi.initialize.
            initialized = true
        }
        return this
    }

    private fun setupKoin(
        stylingManager: StylingManager,
        screenProtection: ScreenProtection,
        context: Context,
        videoPlayerUiWrapper: VideoPlayerUi,
        castingManager: BaseCasting,
        watchNextTvProvider: WatchNextTvProvider,
        interactiveAdsManager: AdsPlayer,
        downloads: DownloadManager<*>,
        apsManager: APSManager
    ) {
        // Each single returns the captured argument, so every lookup gets the caller's exact
        // instance rather than a new one.
        val declareParametersModule = module {
            single { stylingManager }
            single { screenProtection }
            single { castingManager }
            single { videoPlayerUiWrapper }
            single { interactiveAdsManager }
            single { watchNextTvProvider }
            // A factory runs its definition again on every lookup instead of caching the result.
            factory(definition = ParametersModuleUpNextStylingHelper)
        }

        val downloadsModule = module {
            single { downloads }
        }

        val dataModules = module {
            single { HeaderInterceptor() }
        }

        val appModule = module {
        }

        val videoPlayerModules = module {
            // Koin builds this lazily on first lookup, so the data layer's messages provider is
            // read then, not during setup.
            single<MessagesProvider> {
                DataProvider
                    .messagesProvider()
            }
            // These factories make a fresh controller for each injection, so two screens never
            // share controller state through Koin.
            factory { VoiceAssistController() }
            factory { KeyEventsControllerImpl() }
            factory { PlaybackController() }
            factory { AudioDescriptionAccessibilityController() }
            factory { AudioDescriptionAccessibilityDataProvider() }
            factory { TrickPlayController() }
            factory { ControlsController() }
            factory { LivestreamController() }
        }

        val sdk = module {
            // The explicit type argument registers the binding under APSManager.
            single<APSManager> { apsManager }
        }

        val playerModules = module {
            // These definition objects are invoked with this module's DSL receiver, so their
            // declarations land inside playerModules.
            AmcnVideoPlayerKoinModule(watchNextTvProvider, downloads)(this)
            VideoPlayerDataModule(screenProtection, context)(this)
            MappingModuleDefinition(this)
        }

        // koinApplication builds an app without starting the global Koin, so these definitions
        // stay separate from KoinSetup's container and are reached only through
        // VideoPlayerKoinContext.
        VideoPlayerKoinContext.setApp(
            koinApplication {
                androidContext(context)
                modules(listOf(playerModules, declareParametersModule, dataModules, downloadsModule, appModule, videoPlayerModules, sdk))
            }
        )
    }
}
