/*
 * Models a message shown on screen, given either as literal text or as a string resource id, and
 * lets each kind of message draw itself in Compose.
 */
package com.dravetec.libraries.components.mobile.presentation.base

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dravetec.libraries.components.mobile.presentation.messages.AMCNErrorMessageBox

sealed class MobileMessage(
    private val text: String?,
    private val textResId: Int?
) {

    @Composable
    abstract fun renderContent(modifier: Modifier?)

    fun getText(context: Context): String {
        // Literal text takes precedence over textResId. If neither is set, an empty string is
        // returned.
        return text ?: if (textResId != null) context.getString(textResId) else ""
    }

    class ErrorMessage(
        text: String? = null,
        textResId: Int? = null
    ) : MobileMessage(text, textResId) {
        @Composable
        override fun renderContent(
            modifier: Modifier?
        ) {
            // A null modifier falls back to the plain Modifier.
            AMCNErrorMessageBox(
                modifier = modifier ?: Modifier,
                text = getText(LocalContext.current)
            )
        }
    }
}
