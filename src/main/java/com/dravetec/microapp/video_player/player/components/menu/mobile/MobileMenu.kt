/*
 * Shows a mobile track-selection panel with an audio list and a subtitle list, each filled by its
 * own RecyclerView adapter from flows of the injected item provider. setup must run before the
 * menu is useful: it styles the headers and background, wires the close button and titles, builds
 * fresh adapters and starts one coroutine per list on the main dispatcher. Row clicks are routed
 * by item type to handleAudioTrackItemClick or handleTextTrackItem. showMenu and hideMenu toggle
 * the root's visibility and notify the visibility listener only on an actual change, and detaching
 * cancels the collectors.
 */
package com.dravetec.microapp.video_player.player.components.menu.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.message.AmcnResources
import com.dravetec.microapp.video_player.AmcnVideoPlayer
import com.dravetec.microapp.video_player.R
import com.dravetec.microapp.video_player.databinding.MenuComponentBinding
import com.dravetec.microapp.video_player.model.style.ControlsStyle
import com.dravetec.microapp.video_player.player.components.menu.base.BaseMenuComponent
import com.dravetec.microapp.video_player.player.components.menu.base.MenuItemProvider
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItem
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItemType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class MobileMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseMenuComponent(context, attrs, defStyleAttr) {

    private val menuItemProvider: MenuItemProvider by inject()
    private val amcnResources: AmcnResources by inject()
    private val dispatcherMain: CoroutineContext by inject(AmcnVideoPlayer.DISPATCHER_MAIN)

    /**
     * Null until setup runs and again after detach; it holds the two coroutines that collect the
     * track lists.
     */
    private var scope: CoroutineScope? = null

    /**
     * Inflated attached to this view; the visibility of binding.root is what the menu treats as
     * shown or hidden.
     */
    private val binding = MenuComponentBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    override val isMenuVisible: Boolean
        get() = binding.root.visibility == VISIBLE

    /**
     * Always false: this menu never reports holding focus.
     */
    override val isMenuFocused: Boolean
        get() = false

    /**
     * Reads the laid-out height, so it is 0 until the first layout pass.
     */
    override val menuHeight: Int
        get() = binding.root.height

    override fun setup(
        style: ControlsStyle?,
        isLive: Boolean,
    ) {
        // The helpers below read the inherited style property, not the style parameter.
        super.setup(style, isLive)

        applyStyles()
        setupCloseButton()
        setupTitles()

        // A separate adapter per list keeps the audio and subtitle selections independent, and a
        // null style key is passed through to the rows.
        val audioTracksAdapter = MobileMenuAdapter(menuItemClicked(), style?.controlsMenuItemStyleKey)
        val textTracksAdapter = MobileMenuAdapter(menuItemClicked(), style?.controlsMenuItemStyleKey)

        // Collectors from an earlier setup call still feed the old adapters, so they are replaced
        this.scope?.cancel()
        val scope = run {
            val scope = CoroutineScope(dispatcherMain)

            scope.launch {
                // Each emission replaces the whole audio list in the adapter.
                menuItemProvider.audioTrackItems(false).collect { audioTracksAdapter.setData(it) }
            }

            scope.launch {
                // isLive is forwarded so the provider can shape the subtitle items for live
                // playback.
                menuItemProvider.subtitleTracks(isLive, false).collect { textTracksAdapter.setData(it) }
            }

            scope
        }

        // Kept so that onDetachedFromWindow and later setup calls can cancel both collectors.
        this.scope = scope

        // The ?. skips a list whose view the inflated layout lacks, though its collector still
        // runs.
        binding.audioTracksRecycler?.adapter = audioTracksAdapter
        binding.textTrackRecycler?.adapter = textTracksAdapter
    }

    override fun showMenu() {
        // The check keeps the listener from firing again when the menu is already shown.
        if (!isMenuVisible) {
            binding.root.visibility = VISIBLE
            onMenuVisibilityChangedListener?.onShown()
        }
    }

    override fun hideMenu() {
        if (isMenuVisible) {
            // GONE rather than INVISIBLE also frees the panel's layout space.
            binding.root.visibility = GONE
            onMenuVisibilityChangedListener?.onHidden()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops both track collections; the next setup starts new ones.
        scope?.cancel()
        scope = null
        super.onDetachedFromWindow()
    }

    private fun applyStyles() {
        binding.textTracksTitle?.applyTextStyle(style?.controlsMenuHeaderStyle)
        binding.audioTracksTitle?.applyTextStyle(style?.controlsMenuHeaderStyle)

        // The background is set only when every level of this style chain is non-null, and the
        // stored value is converted with toInt().
        style?.controlsMenuBackgroundStyle?.normal?.background?.let {
            binding.root.setBackgroundColor(it.toInt())
        }
    }

    /**
     * Returns a new lambda on each call; item types other than audio and text tracks are ignored.
     */
    private fun menuItemClicked() = { item: MenuItem ->
        when (item.type) {
            MenuItemType.AUDIO_TRACK -> handleAudioTrackItemClick(item)
            MenuItemType.TEXT_TRACK -> handleTextTrackItem(item)
            else -> Unit
        }
    }

    private fun setupCloseButton() {
        // The button has empty text and shows only the close icon.
        val buttonModel = ButtonModel("", IconModel("close"))
        val buttonStyleKey = style?.controlsButtonsStyleKey
        binding.closeMenuButton?.setup(buttonStyleKey, buttonModel, {
            hideMenu()
        })

        // Falls back to the bundled string when the resources lookup returns null.
        binding.closeMenuButton?.contentDescription =
            amcnResources.getAccessibilityTitle("close_button_content_description") ?: context.getString(R.string.close)
    }

    private fun setupTitles() {
        // Each title prefers the remote text and falls back to the bundled string on null.
        binding.textTracksTitle?.text = amcnResources.getTitle("subtitles") ?: context.getString(R.string.subtitles)
        binding.audioTracksTitle?.text = amcnResources.getTitle("audio") ?: context.getString(R.string.audio)
    }
}
