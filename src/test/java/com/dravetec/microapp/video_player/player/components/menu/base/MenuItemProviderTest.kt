/*
 * Builds a private Koin application in VideoPlayerKoinContext before each test. It holds the
 * config data store, the captions manager, resources and the text and audio track providers. The
 * test reads the first list that MenuItemProvider.subtitleTracks emits and turns each MenuItem
 * into one display string. Selected rows end in " *", so one string list shows both the order and
 * the selection.
 */
package com.dravetec.microapp.video_player.player.components.menu.base

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.AmcnResourcesImpl
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.microapp.video_player.di.VideoPlayerKoinContext
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItem
import com.dravetec.microapp.video_player.player.track.audio.AudioTracksDataProvider
import com.dravetec.microapp.video_player.player.track.text.SystemCaptionsManager
import com.dravetec.microapp.video_player.player.track.text.SystemCaptionsManagerImpl
import com.dravetec.microapp.video_player.player.track.text.TextTracksDataProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The captions menu: "Off" is the selected row until captions are turned on, then the chosen
 * language is; a live stream whose captions have no languages offers On and Off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuItemProviderTest {
    /**
     * Used for every Context-taking definition, and also bound as the Context single itself.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The same single instance MenuItemProvider resolves, so changes made through it here are the
     * state the menu is built from.
     */
    private lateinit var textTracks: TextTracksDataProvider

    @Before
    fun setUp() {
        // Initializing configs returns the object whose data store is shared here as one single
        // instance.
        val dataStore = ConfigsDi.initialize(context).configDataStore()
        VideoPlayerKoinContext.setApp(
            koinApplication {
                modules(
                    module {
                        single<Context> { context }
                        single<ConfigDataStore> { dataStore }
                        single<SystemCaptionsManager> { SystemCaptionsManagerImpl(context) }
                        single<AmcnResources> { AmcnResourcesImpl(context) }
                        single { TextTracksDataProvider() }
                        single { AudioTracksDataProvider() }
                    },
                )
            },
        )
        // Fetched after setApp, so it comes from the Koin application just installed. Each test's
        // setUp installs a new one.
        textTracks = VideoPlayerKoinContext.koin.get()
    }

    /**
     * For example, a selected "Off" row becomes "Off *" and an unselected "English" row stays
     * "English".
     */
    private fun List<MenuItem>.rows() = map { "${it.displayName}${if (it.isSelected) " *" else ""}" }

    @Test
    fun offIsSelectedUntilCaptionsAreTurnedOnInALanguage() = runBlocking {
        // Language codes go in and the menu shows language names: "en" becomes English and "es"
        // becomes Spanish.
        textTracks.setAvailableCaptionsTracks(listOf("en", "es"))
        // Created after the tracks are set. first() below takes only the list emitted at that
        // moment.
        val provider = MenuItemProvider()

        // With showSubtitleHeader = false there is no header row, so "Off" is the first row.
        assertEquals(
            listOf("Off *", "English", "Spanish"),
            provider.subtitleTracks(isLive = false, showSubtitleHeader = false).first().rows(),
        )

        // The locale is saved before captions are turned on. After both, Spanish is marked and Off
        // no longer is.
        textTracks.saveCaptionsLocale("es")
        textTracks.saveCaptionsState(true)
        assertEquals(
            listOf("Off", "English", "Spanish *"),
            provider.subtitleTracks(isLive = false, showSubtitleHeader = false).first().rows(),
        )
    }

    @Test
    fun liveCaptionsWithoutLanguagesOfferOnAndOff() = runBlocking {
        assertEquals(
            listOf("Subtitles", "Off *", "On"),
            MenuItemProvider().subtitleTracks(isLive = true, showSubtitleHeader = true).first().rows(),
        )
    }
}
