/*
 * Drives the search field through its semantics actions. Typing sets the query through
 * onValueChange, the clear button appears only once the query is not empty, and clicking it calls
 * onClearSearch and empties the field. The query lives in a snapshot state owned by the test, so
 * each callback's write recomposes the field with the new value.
 */
package com.dravetec.libraries.components.mobile.presentation.textfields

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.dravetec.libraries.components.ComposeHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AMCNSearchTextFieldTest {

    @Test
    fun clearButtonFollowsTheQueryAndEmptiesTheField() {
        var query by mutableStateOf("")
        val typed = mutableListOf<String>()
        var cleared = 0
        val screen = ComposeHarness {
            AMCNSearchTextField(
                value = query,
                placeholder = "Search providers",
                leadingIcon = android.R.drawable.ic_menu_search,
                trailingIcon = android.R.drawable.ic_menu_close_clear_cancel,
                onValueChange = { typed += it; query = it },
                onClearSearch = { cleared++; query = "" },
            )
        }
        fun field() = screen.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        // The clear button is taken to be the clickable node that has a content description; null
        // means it is not shown.
        fun clearButton() = screen.nodes().firstOrNull {
            it.config.getOrNull(SemanticsActions.OnClick) != null &&
                it.config.getOrNull(SemanticsProperties.ContentDescription) != null
        }

        assertTrue(screen.texts().contains("Search providers"))
        assertNull(clearButton())

        // Invokes SetText as a keyboard would, which goes through onValueChange.
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("amc"))
        screen.idle(Duration.ofSeconds(1))
        assertEquals(listOf("amc"), typed)
        assertEquals("amc", field().config[SemanticsProperties.EditableText].text)
        // Polls for up to two seconds of test time in 100 ms steps, since the button may take
        // several frames to appear.
        repeat(20) { if (clearButton() == null) screen.idle(Duration.ofMillis(100)) }
        assertNotNull(clearButton())

        clearButton()!!.config[SemanticsActions.OnClick].action!!.invoke()
        screen.idle(Duration.ofSeconds(3))
        assertEquals(1, cleared)
        assertEquals("", field().config[SemanticsProperties.EditableText].text)
        // typed is unchanged, so clearing went through onClearSearch and not onValueChange.
        assertEquals(listOf("amc"), typed)
    }
}
