/*
 * Checks a carousel of three cards. The first page is shown alone, pages advance by themselves as
 * the test clock moves, and tapping each card sends its own CardEvent carrying the same component
 * object. ComposeHarness renders the carousel, events collects each PresentationState the callback
 * receives, and waitForPage moves time on until the wanted card is the page inside the window.
 */
package com.dravetec.libraries.components.mobile.presentation.carousel

import com.dravetec.core.networking.NetworkClient
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.ComposeHarness
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.card.livechannel.LiveChannelCard
import com.dravetec.libraries.components.mobile.presentation.card.spotlightcard.SpotlightCard
import com.dravetec.libraries.components.mobile.presentation.card.squarecard.SquareCard
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AMCNCarouselTest {

    // The app's Koin holds the HTTP client the image loader shares.
    @Before
    fun startAppKoin() {
        // Each test starts a fresh Koin holding only the NetworkClient; stopAppKoin tears it down
        // so the next startKoin does not find one running.
        startKoin { modules(module { single { NetworkClient() } }) }
    }

    @After
    fun stopAppKoin() = stopKoin()

    /**
     * Both images are platform drawables, so the cards draw without any network load.
     */
    private val image = ImageSource.Vector(android.R.drawable.ic_menu_gallery)
    private val placeholder = ImageRef.Vector(android.R.drawable.ic_menu_gallery)

    private val spotlight = SpotlightCard(image = image, title = "Spotlight", ttsSpeechText = "spotlight card")
    private val square = SquareCard(image, placeholder, "NEW", "Square", "About it", "square card", null, "square")
    private val live = LiveChannelCard(
        "live", null, image, "LIVE", image, "8:00 PM", null, null, "On now", "Tonight", "live card",
    )

    /** Moves the clock a second at a time until the card is the page on screen. */
    private fun ComposeHarness.waitForPage(description: String) {
        // Gives up after ten one-second steps, so a card that takes more than about ten seconds of
        // test time to come round fails the test.
        repeat(10) {
            if (described(description)?.let(::onScreen) == true) return
            idle(Duration.ofSeconds(1))
        }
        throw AssertionError("$description never shown")
    }

    @Test
    fun pagesAutoScrollAndCardsSendTheirClickEvents() {
        val events = mutableListOf<PresentationState>()
        // The cards are listed in the order their pages are expected to appear.
        val carousel = AMCNCarousel(icon = null, components = listOf(spotlight, square, live))
        val screen = ComposeHarness { carousel.ComposeSelf { events += it } }

        assertTrue(screen.onScreen(screen.described("spotlight card")!!))
        // A card not yet composed gives null and counts as off screen, as does one laid out beside
        // the window.
        assertFalse(screen.described("square card")?.let(screen::onScreen) ?: false)
        assertTrue(screen.texts().contains("Spotlight"))
        screen.tap(screen.described("spotlight card")!!)
        // single() also checks that the first tap produced exactly one event.
        assertSame(spotlight, (events.single() as CardEvent.SpotlightCardEvent).component)

        screen.waitForPage("square card")
        assertTrue(screen.texts().containsAll(listOf("NEW", "Square", "About it")))
        screen.tap(screen.described("square card")!!)
        assertSame(square, (events.last() as CardEvent.SquareCardEvent).component)

        screen.waitForPage("live card")
        assertTrue(screen.texts().containsAll(listOf("LIVE", "8:00 PM", "On now", "Tonight")))
        screen.tap(screen.described("live card")!!)
        assertSame(live, (events.last() as CardEvent.LiveChannelEvent).component)

        // After the last page the carousel starts over.
        screen.waitForPage("spotlight card")
        // Three taps gave three events; turning back to the first page must add none.
        assertEquals(3, events.size)
    }
}
