/*
 * Wraps edited email field text as an UpdatedTextState, passing the same string to text and the
 * base.
 */
package com.dravetec.compose_layout_mobile.login.email_capture

import com.dravetec.libraries.base.presentation.UpdatedTextState

public sealed class EmailCaptureTextEvent(val text: String) : UpdatedTextState(text) {
    public data class EmailFieldUpdate(override val updatedText: String) : EmailCaptureTextEvent(updatedText)
}
