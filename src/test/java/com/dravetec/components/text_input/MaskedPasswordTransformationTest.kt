/*
 * Checks with Robolectric that MaskedPasswordTransformation masks only what an EditText displays:
 * the transformed sequence has one star per character, while the field's own text stays unchanged.
 */
package com.dravetec.components.text_input

import android.app.Application
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaskedPasswordTransformationTest {

    @Test
    fun passwordShowsOneStarPerCharacterWhileTheFieldKeepsTheText() {
        val field = EditText(ApplicationProvider.getApplicationContext())
        field.transformationMethod = MaskedPasswordTransformation()
        field.setText("s3cret")

        val shown = field.transformationMethod.getTransformation(field.text, field)

        assertEquals(6, shown.length)
        // Reading each index builds the shown string from the transformed sequence's characters:
        // six characters in, six stars out.
        assertEquals("******", (0 until shown.length).map { shown[it] }.joinToString(""))
        assertEquals("s3cret", field.text.toString())
    }
}
