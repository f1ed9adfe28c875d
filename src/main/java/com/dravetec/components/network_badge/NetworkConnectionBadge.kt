/*
 * NetworkConnectionBadge is a Text view whose content and colours follow its status. setup stores
 * the model and style, then reapplies the current status. setStatus picks the online or offline
 * text and the matching selector's normal state. Disabling the badge also removes it from the
 * layout.
 */
package com.dravetec.components.network_badge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dravetec.base.extensions.applySolidFill
import com.dravetec.base.extensions.toShapeType
import com.dravetec.components.network_badge.model.NetworkBadgeModel
import com.dravetec.components.text.Text
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

/**
 * The online/offline badge: shows the model's online or offline text in the style's online or
 * offline colours, and only while it is enabled.
 */
class NetworkConnectionBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Text(context, attrs, defStyleAttr), AppKoinComponent {

    enum class Status { ONLINE, OFFLINE }

    private val stylingManager: StylingManager by inject()
    private var style: NetworkBadgeStyle? = null
    private var model: NetworkBadgeModel? = null
    private var status: Status = Status.ONLINE

    /**
     * Call setup before setStatus. Until setup runs, model and style are null, so setStatus shows
     * no text and applies no colours.
     */
    fun setup(styleKey: String?, model: NetworkBadgeModel?) {
        this.model = model
        style = NetworkBadgeStyle.create(styleKey, stylingManager)
        applyTextStyle(style?.text)
        // Reapplying the stored status, ONLINE by default, makes the text and colours match the
        // new model and style straight away.
        setStatus(status)
    }

    fun setStatus(status: Status) {
        this.status = status
        // A null model leaves the badge with null text.
        val badgeText = if (status == Status.ONLINE) model?.onLine else model?.offLine
        text = badgeText?.text
        val selector: ButtonStyle? = if (status == Status.ONLINE) style?.onlineSelector else style?.offlineSelector
        // Only the selector's normal state is used. Its background fill and text style are each
        // applied only when present, overriding the base text style from setup.
        selector?.normal?.let { state ->
            state.background?.let { applySolidFill(it, state.cornerRadius, state.shape.toShapeType()) }
            state.text?.let { applyTextStyle(it) }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // GONE rather than INVISIBLE, so a disabled badge takes up no space.
        visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
