/*
 * An always-enabled back-press callback that, on each press, calls whatever lambda the given
 * Compose State holds at that moment.
 */
package com.dravetec.compose_layout_mobile.login.email_capture

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.State

class BackPressCallback(
    private val currentOnBackPressed: State<() -> Unit>
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        currentOnBackPressed.value.invoke()
    }
}
