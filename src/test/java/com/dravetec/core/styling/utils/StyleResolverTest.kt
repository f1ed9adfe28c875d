/*
 * Checks which StyleState StyleResolver.resolveState picks from a ButtonStyle, based on the view's
 * flags. Pressed beats selected. A view with no flag set gets normal. Activated resolves to the
 * selected state, and yields null when the selector has no selected state, rather than falling
 * back to normal.
 */
package com.dravetec.core.styling.utils

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleState
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StyleResolverTest {
    /**
     * Each state is its own instance, so assertSame shows exactly which field of the selector came
     * back.
     */
    private val normal = StyleState(type = "solid")
    private val pressed = StyleState(type = "border")
    private val focused = StyleState(type = "underline")
    private val selected = StyleState(type = "left_sideline")
    private val selector = ButtonStyle(normal = normal, pressed = pressed, focused = focused, selected = selected)

    private fun view() = View(ApplicationProvider.getApplicationContext())

    @Test
    fun pressedWinsOverSelectedAndPlainViewGetsNormal() {
        val view = view().apply {
            isSelected = true
            isPressed = true
        }
        // Both pressed and selected are set here, and pressed is the one returned.
        assertSame(pressed, StyleResolver.resolveState(view, selector))
        view.isPressed = false
        assertSame(selected, StyleResolver.resolveState(view, selector))
        assertSame(normal, StyleResolver.resolveState(view(), selector))
    }

    @Test
    fun activatedUsesSelectedStateWithoutFallingBackToNormal() {
        val view = view().apply { isActivated = true }
        assertSame(selected, StyleResolver.resolveState(view, selector))
        // This selector has only normal, so the activated view finds no selected state and gets
        // null.
        assertNull(StyleResolver.resolveState(view, ButtonStyle(normal = normal)))
    }
}
