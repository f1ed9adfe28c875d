/*
 * Renders a titled grid of six provider cards, with a different column count per form factor.
 * Under phone and tablet screen qualifiers, it checks that the matching count is used.
 */
package com.dravetec.libraries.components.mobile.presentation.grid

import com.dravetec.libraries.components.ComposeHarness
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd.MvpdSearchCard
import com.dravetec.libraries.components.mobile.presentation.grid.model.GridColumnCount
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LazyGridTest {

    /** Renders six providers and counts the cells that share the first row. */
    private fun columnsShown(): Int {
        // With six cells, two columns give three rows of two; four columns give four cells on the
        // first row and two on the next.
        val grid = LazyGrid(
            title = "Providers",
            gridColumnNumber = GridColumnCount(mobile = 2, tabletPortrait = 3, tabletLandscape = 4),
            components = (1..6).map { MvpdSearchCard("p$it", "p$it", "Provider $it") },
        )
        val screen = ComposeHarness { grid.ComposeSelf {} }
        assertTrue(screen.texts().contains("Providers"))
        val tops = screen.nodes()
            .filter { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text.startsWith("Provider ") } == true }
            .map { it.boundsInRoot.top }
        assertEquals(6, tops.size)
        // Counts the cells whose top equals the first cell's top, which is the number of cells in
        // the first row.
        return tops.count { it == tops.first() }
    }

    @Test
    fun phoneUsesTheMobileCount() = assertEquals(2, columnsShown())

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    fun landscapeTabletUsesTheLandscapeCount() = assertEquals(4, columnsShown())

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp-port")
    fun portraitTabletUsesThePortraitCount() = assertEquals(3, columnsShown())
}
