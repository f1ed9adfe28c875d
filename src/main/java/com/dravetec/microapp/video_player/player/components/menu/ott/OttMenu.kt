/*
 * Shows the track menu as a vertical list that starts hidden. Setup builds the adapter and layout
 * manager, then collects the menu item provider's rows on the main dispatcher into the adapter
 * until the next setup or a detach cancels that collection. Row clicks come back through
 * onItemClicked and go to the base component's audio or text handlers. showMenu and hideMenu flip
 * the visibility and tell the visibility listener.
 */
package com.dravetec.microapp.video_player.player.components.menu.ott

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.microapp.video_player.AmcnVideoPlayer
import com.dravetec.microapp.video_player.player.components.menu.base.BaseMenuComponent
import com.dravetec.microapp.video_player.player.components.menu.base.MenuItemProvider
import com.dravetec.microapp.video_player.model.style.ControlsStyle
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItem
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItemType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * The TV track menu: one list of the captions rows and the audio rows (each under its header),
 * shown over the live and VOD controls.
 */
class OttMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseMenuComponent(context, attrs, defStyleAttr) {

    private val menuItemProvider: MenuItemProvider by inject()
    private val dispatcherMain: CoroutineContext by inject(AmcnVideoPlayer.DISPATCHER_MAIN)

    private var scope: CoroutineScope? = null

    /**
     * Created and added as a child at construction, so the menu's getters work before setup.
     */
    private val list = RecyclerView(context).also {
        it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(it)
    }

    init {
        // Hidden until showMenu, so isMenuVisible starts false.
        visibility = GONE
    }

    override val isMenuVisible: Boolean
        get() = visibility == VISIBLE

    override val isMenuFocused: Boolean
        get() = list.hasFocus()

    /**
     * The laid-out height, which is 0 until the menu has gone through a layout.
     */
    override val menuHeight: Int
        get() = height

    override fun setup(style: ControlsStyle?, isLive: Boolean) {
        super.setup(style, isLive)
        val adapter = OttMenuAdapter(::onItemClicked, style?.controlsMenuItemStyleKey, style?.controlsMenuHeaderStyle)
        // When the layout manager calls back, focus goes to the first row if one is attached.
        list.layoutManager = OttMenuLayoutManager(context) { list.getChildAt(0)?.requestFocus() }
        list.adapter = adapter
        // Cancelling first keeps a repeated setup from leaving two collections feeding different
        // adapters.
        scope?.cancel()
        scope = CoroutineScope(dispatcherMain).also {
            it.launch {
                // The captions flag follows isLive, while the off row and the audio header are
                // always requested.
                menuItemProvider.subscribe(showSubtitles = isLive, offLabelVisible = true, showAudioHeader = true)
                    .collect { items -> adapter.submitList(items) }
            }
        }
    }

    override fun showMenu() {
        // The listener hears only real changes: a second showMenu while the menu is shown does
        // nothing.
        if (!isMenuVisible) {
            visibility = VISIBLE
            onMenuVisibilityChangedListener?.onShown()
        }
    }

    override fun hideMenu() {
        if (isMenuVisible) {
            visibility = GONE
            onMenuVisibilityChangedListener?.onHidden()
        }
    }

    /**
     * Stops the row collection; rows update again only after another setup.
     */
    override fun onDetachedFromWindow() {
        scope?.cancel()
        scope = null
        super.onDetachedFromWindow()
    }

    private fun onItemClicked(item: MenuItem) {
        when (item.type) {
            MenuItemType.AUDIO_TRACK -> handleAudioTrackItemClick(item)
            MenuItemType.TEXT_TRACK -> handleTextTrackItem(item)
            MenuItemType.HEADER -> Unit
        }
    }
}
