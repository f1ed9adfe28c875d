/*
 * A Compose effect result that removes the given back-press callback from its dispatcher when the
 * effect is disposed.
 */
package com.dravetec.compose_layout_mobile.login.email_capture

import androidx.compose.runtime.DisposableEffectResult

class BackPressDisposable(private val callback: BackPressCallback) : DisposableEffectResult {
    override fun dispose() {
        callback.remove()
    }

}
