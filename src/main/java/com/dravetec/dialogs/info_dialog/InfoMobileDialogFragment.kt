package com.dravetec.dialogs.info_dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.fragment.app.DialogFragment
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.styling.StylingManager
import org.koin.android.ext.android.inject

class InfoMobileDialogFragment : DialogFragment() {
    private val stylingManager: StylingManager by inject()
    private val appConfig: AppConfig by inject()
    private val amcnResources: AmcnResources by inject()
    private val screenRouter: ScreenRouter by inject()

    private class LinkSpan(
        val onLinkClick: (url: String) -> Unit,
        val host: String,
        @param:ColorInt val linkColor: Int
    ) : ClickableSpan() {

        override fun onClick(textView: View) {
            // The scheme is fixed here, so host must be a bare host. A value that already has a
            // scheme would produce a doubled prefix.
            onLinkClick("https://$host")
        }

        override fun updateDrawState(ds: TextPaint) {
            // The base paint is applied first so that the underline and color set after it take
            // precedence.
            super.updateDrawState(ds)
            ds.isUnderlineText = true
            ds.color = linkColor
        }
    }
}
