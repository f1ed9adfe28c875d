/*
 * Shows a pop-up list of player options, built by showTVMenu when DeviceUtils.i returns true for
 * the package manager and by showMobileMenu otherwise. setup must run first. It stores the event
 * emitter and style key, builds the MenuAdapter whose click handler forwards each choice to the
 * MenuInteractionListener, and subscribes to didHideMediaControls so the list closes with the
 * controls. showCaptionsMenu then builds the items, filters them through
 * VideoPlayerUiWrapper.needToShowMenuItem and shows the list. Any click or a hideMenu call hides
 * it again.
 */
package com.dravetec.microapp.video_player.player.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import c.b.n.b as DeviceUtils
import c.b.n.o.a.a as LabelModel

import com.dravetec.microapp.video_player.databinding.MenuComponentBinding
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.model.style.ControlsStyle
import com.dravetec.microapp.video_player.player.captions.CaptionsHelper
import com.dravetec.microapp.video_player.player.components.adapter.MaxCountLayoutManager
import com.dravetec.microapp.video_player.player.components.adapter.MenuAdapter
import com.dravetec.microapp.video_player.player.components.adapter.MenuItem
import com.dravetec.microapp.video_player.player.controls.MenuItemType
import com.dravetec.microapp.video_player.player.listeners.MenuInteractionListener
import com.dravetec.microapp.video_player.player.ui.VideoPlayerUiWrapper
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventListener

import org.koin.core.component.inject

class Menu : LinearLayout, VideoPlayerKoinComponent {
    /**
     * Inflated in the init block, which runs before the constructor body, and attached to this
     * layout.
     */
    private var binding: MenuComponentBinding

    private var menuInteractionListener: MenuInteractionListener? = null

    /**
     * Created only in init(); calling showCaptionsMenu before setup fails because the adapter is
     * still uninitialized.
     */
    private lateinit var adapter: MenuAdapter
    /**
     * Read only when the adapter is built, so it must be set before init() runs; later changes
     * have no effect on the current adapter.
     */
    private var styleKey: String? = null

    private var eventEmitter: EventEmitter? = null

    private val videoPlayerWrapper: VideoPlayerUiWrapper by inject()

    companion object {
        private const val CC_MENU_MAX_VISIBLE_ITEMS = 3
    }

    init {
        binding = MenuComponentBinding.inflate(LayoutInflater.from(context), this, true)
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    private fun init() {
        // The layout manager is given CC_MENU_MAX_VISIBLE_ITEMS, that is 3, as its max count.
        binding.captionsMenu.layoutManager = MaxCountLayoutManager(context).apply {
            setMaxCount(CC_MENU_MAX_VISIBLE_ITEMS)
        }
        adapter = MenuAdapter(
            {
                // After every click, whatever its type and whether or not a listener is set, the
                // list is hidden.
                with(binding.captionsMenu) {
                    when (it.type) {
                        MenuItemType.SETTINGS -> {
                            menuInteractionListener?.captionsSettingsClicked()
                        }
                        MenuItemType.CAPTIONS_LOCALE -> {
                            menuInteractionListener?.onCaptionsEnabled(it.value)
                        }
                        MenuItemType.NONE -> {
                            menuInteractionListener?.onCaptionsDisabled()
                        }
                        // TV toggle: an item built as on (enabled) turns captions off, and one
                        // built as off turns them on with DEFAULT_CAPTIONS_LOCALE rather than with
                        // a previously chosen language.
                        MenuItemType.CAPTIONS -> {
                            if (it.enabled) {
                                menuInteractionListener?.onCaptionsDisabled()
                            } else {
                                menuInteractionListener?.onCaptionsEnabled(CaptionsHelper.DEFAULT_CAPTIONS_LOCALE)
                            }
                        }
                        MenuItemType.WATCH_FROM_BEGIN -> {
                            menuInteractionListener?.watchFromBeginClicked()
                        }
                    }
                    visibility = View.GONE
                }
            },
            context,
            styleKey
        )
        binding.captionsMenu.adapter = adapter
    }

    /**
     * Order is one CAPTIONS_LOCALE item per language, then NONE, then SETTINGS; for example
     * [en-US, es] gives four items before the needToShowMenuItem filter removes any of them.
     */
    private fun showMobileMenu(availableLanguages: List<String>, savedLanguage: String) {
        val captionMenuItems = availableLanguages.map { lang -> MenuItem(MenuItemType.CAPTIONS_LOCALE, lang) }

        val allMenuItems = mutableListOf<MenuItem>()
        allMenuItems.addAll(captionMenuItems)
        allMenuItems.add(MenuItem(MenuItemType.NONE))
        allMenuItems.add(MenuItem(MenuItemType.SETTINGS))

        val menuItems = allMenuItems.filter { videoPlayerWrapper.needToShowMenuItem(it.type) }

        // The current choice is passed as a CAPTIONS_LOCALE item carrying savedLanguage, even when
        // that value is the NONE type.
        adapter.setData(menuItems, MenuItem(MenuItemType.CAPTIONS_LOCALE, savedLanguage))
        binding.captionsMenu.visibility = View.VISIBLE
    }

    /**
     * Always offers WATCH_FROM_BEGIN; the captions toggle is added only when at least one language
     * exists, and reads off exactly when savedLanguage equals MenuItemType.NONE.type().
     */
    private fun showTVMenu(availableLanguages: List<String>, savedLanguage: String) {
        val allMenuItems = mutableListOf<MenuItem>()

        // addWatchFromBeginItem
        allMenuItems.add(
            MenuItem(
                type = MenuItemType.WATCH_FROM_BEGIN,
                label = LabelModel("restart")
            )
        )

        // add Captions(On or Off) Item
        if (availableLanguages.isNotEmpty()) {
            if (savedLanguage == MenuItemType.NONE.type()) {
                allMenuItems.add(
                    MenuItem(
                        type = MenuItemType.CAPTIONS,
                        label = LabelModel("off"),
                        enabled = false
                    )
                )
            } else {
                allMenuItems.add(
                    MenuItem(
                        type = MenuItemType.CAPTIONS,
                        label = LabelModel("on"),
                        enabled = true
                    )
                )
            }
        }

        val menuItems = allMenuItems.filter { videoPlayerWrapper.needToShowMenuItem(it.type) }

        adapter.setData(menuItems, MenuItem(MenuItemType.CAPTIONS_LOCALE, savedLanguage))
        binding.captionsMenu.visibility = View.VISIBLE
    }

    private fun subscribeControlsHiddenEvent() {
        // Nothing is subscribed when setup was given a null emitter; otherwise each call adds
        // another listener.
        eventEmitter?.on(
            "didHideMediaControls",
            object : EventListener {
                override fun processEvent(event: Event?) {
                    if (isVisible()) {
                        hideMenu()
                    }
                }
            }
        )
    }

    fun hideMenu() {
        binding.captionsMenu.visibility = View.GONE
    }

    fun isVisible(): Boolean {
        return binding.captionsMenu.visibility == View.VISIBLE
    }

    fun setMenuInteractionListener(listener: MenuInteractionListener?) {
        menuInteractionListener = listener
    }

    /**
     * Order matters: styleKey must be stored before init() builds the adapter from it.
     */
    fun setup(style: ControlsStyle?, emitter: EventEmitter?) {
        eventEmitter = emitter
        styleKey = style?.controlsMenuItemStyleKey
        init()
        subscribeControlsHiddenEvent()
    }

    fun showCaptionsMenu(availableLanguages: List<String>, savedLanguage: String) {
        if (DeviceUtils.i(context.packageManager)) {
            showTVMenu(availableLanguages, savedLanguage)
        } else {
            showMobileMenu(availableLanguages, savedLanguage)
        }
    }
}
