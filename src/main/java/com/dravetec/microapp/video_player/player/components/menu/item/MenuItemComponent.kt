/*
 * Binds one MenuItem into a focusable, clickable row, with the text styled by a key resolved
 * through the injected StylingManager.
 */
package com.dravetec.microapp.video_player.player.components.menu.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.dravetec.components.text.model.StyleModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.microapp.video_player.databinding.ItemMenuComponentBinding
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItem
import org.koin.core.component.inject

/** One row of a track menu: its text, read-out text, and the check icon while it is selected. */
class MenuItemComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), VideoPlayerKoinComponent {

    private val stylingManager: StylingManager by inject()

    private val binding = ItemMenuComponentBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(styleKey: String?, item: MenuItem, onClick: () -> Unit) {
        binding.menuItemText.text = item.displayName
        contentDescription = item.contentDescription
        // Without a customIcon, the icon already in the view is left as is.
        item.customIcon?.let { binding.menuItemIcon.setIcon(it) }
        binding.menuItemIcon.isVisible = item.isSelected
        // When fromKey gives null, the text keeps the style it had before.
        StyleModel.fromKey(styleKey, stylingManager)?.let { binding.menuItemText.applyTextStyle(it.textStyle) }
        // The row is made focusable so focus navigation can land on it.
        isFocusable = true
        // Each setup call replaces the previous click listener, so only the latest onClick runs.
        setOnClickListener { onClick() }
    }
}
