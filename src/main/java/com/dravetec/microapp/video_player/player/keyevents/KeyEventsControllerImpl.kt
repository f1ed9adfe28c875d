/*
 * Translates remote, keyboard and gamepad key events into player commands on a
 * KeyEventsCommandsListener. dispatchKeyEvent sends ACTION_DOWN to onKeyDown and ACTION_UP to
 * onKeyUp, then calls keyEventReceived for every event. The handlers read state through lambdas
 * supplied by the setters (the current Controls, and whether the skip button is shown and
 * focused), and they invoke those lambdas afresh at each check rather than caching the results.
 * Left and right are split by hold time: a press held past the delay scrubs, and its release stops
 * scrubbing, while a shorter press seeks once on release. A false result means the event was not
 * consumed.
 */
package com.dravetec.microapp.video_player.player.keyevents

import android.view.KeyEvent
import androidx.core.view.isVisible
import com.dravetec.core.extensions.isScreenReaderEnabled
import com.dravetec.microapp.video_player.player.controls.Controls
import com.dravetec.microapp.video_player.player.controls.ad.AdControls

class KeyEventsControllerImpl : KeyEventsController {

    companion object {

        private const val LONG_PRESS_DELAY_MILLIS = 500L
    }

    /**
     * When this lambda is unset or returns null, checks against true or false on it fail. The !=
     * true and !is tests in the up-key branch, however, pass.
     */
    private var currentControls: (() -> Controls?)? = null

    private var keyEventsCommands: KeyEventsCommandsListener? = null

    private var skipButtonFocusState: (() -> Boolean)? = null

    private var skipButtonShowState: (() -> Boolean)? = null

    /**
     * The comparison is strictly greater than the delay. With downTime 1000 and eventTime 1500 the
     * hold is 500 ms, which counts as short; at eventTime 1501 the press counts as long.
     */
    private fun isLongPress(downTime: Long, eventTime: Long): Boolean {
        return (eventTime - downTime) > LONG_PRESS_DELAY_MILLIS
    }

    /**
     * Hidden controls are shown without consuming the key. With the controls visible, the key
     * closes a menu that is open but unfocused, or moves focus into the controls when no menu is
     * open and they lack focus.
     */
    private fun handleDpadDownKeyPressed(): Boolean {
        if (currentControls?.invoke()?.isVisible == false) {
            keyEventsCommands?.showControls()
        } else if (shouldHideMenu()) {
            keyEventsCommands?.changeMenuState()
            return true
        } else if (shouldRequestFocus()) {
            currentControls?.invoke()?.requestFocus()
            return true
        }
        return false
    }

    /**
     * With the Android TV menu layout, up opens the controls or toggles the menu. Otherwise it
     * toggles the controls' visibility. A null controls result falls through to the last else and
     * shows the controls.
     */
    private fun handleDpadUpKeyPressed() {
        if (currentControls?.invoke()?.shouldUseAndroidTvMenu() == true) {
            if (currentControls?.invoke()?.isVisible == false) {
                keyEventsCommands?.showControls()
            } else {
                keyEventsCommands?.changeMenuState()
            }
        } else {
            if (currentControls?.invoke()?.isVisible == true) {
                keyEventsCommands?.hideControls()
            } else {
                keyEventsCommands?.showControls()
            }
        }
    }

    /**
     * The order of checks matters. A shown skip button keeps the key first, then a focused menu
     * button opens the menu, then an ad's focused skip-promo button keeps it. Only after all of
     * these does center toggle play/pause, and never for a repeat.
     */
    private fun handleDpadCenterKeyDown(isRepeat: Boolean): Boolean {
        if (skipButtonShowState?.invoke() == true) return false

        if (currentControls?.invoke()?.isMenuButtonFocused() == true) {
            currentControls?.invoke()?.showMenu()
            return true
        }
        // Leave the key to a focused skip-promo button of the ad controls
        if (currentControls?.invoke() is AdControls) {
            if ((currentControls?.invoke() as AdControls).isSkipPromoVisibleAndFocused) {
                return false
            }
        }
        if (currentControls?.invoke()?.isMenuVisible() == false && !isRepeat) {
            keyEventsCommands?.playPause()
            return true
        }
        return false
    }

    /**
     * Always returns false, leaving the event unconsumed even when it shows the controls.
     */
    private fun handleEnterKeyDown(): Boolean {
        if (skipButtonShowState?.invoke() == true) return false

        if (currentControls?.invoke()?.isMenuVisible() == false) {
            keyEventsCommands?.showControls()
        }
        return false
    }

    /**
     * When context.isScreenReaderEnabled() holds, back is always consumed and either closes the
     * menu or forwards backPressed. Otherwise back closes the menu, then hides visible controls,
     * and returns false only when neither is showing.
     */
    private fun handleBackKeyDown(): Boolean {
        currentControls?.invoke()?.context?.let { context ->
            if (context.isScreenReaderEnabled()) {
                if (currentControls?.invoke()?.isMenuVisible() == true) {
                    keyEventsCommands?.changeMenuState()
                } else {
                    keyEventsCommands?.backPressed()
                }
                return true
            }
        }
        if (currentControls?.invoke()?.isMenuVisible() == true) {
            keyEventsCommands?.changeMenuState()
            return true
        }
        return when {
            currentControls?.invoke()?.isVisible == true -> {
                keyEventsCommands?.hideControls()
                true
            }

            else -> false
        }
    }

    private fun onKeyDown(keyEvent: KeyEvent, isRepeat: Boolean = false): Boolean {
        // Starts as consumed, so command-only keys (media, rewind, menu, stop), short left/right
        // downs and every key code not listed here report true. Branches that need another answer
        // overwrite it.
        var isEventConsumed = true

        when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                isEventConsumed = handleDpadDownKeyPressed()
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Up passes through unconsumed while a menu is open or while a shown skip button
                // lacks focus. Over ad controls, up shows them but still returns false.
                if (currentControls?.invoke()?.isMenuVisible() != true && !shouldFocusSkipIntro()) {
                    isEventConsumed = if (currentControls?.invoke() !is AdControls) {
                        handleDpadUpKeyPressed()
                        true
                    } else {
                        keyEventsCommands?.showControls()
                        false
                    }
                } else {
                    isEventConsumed = false
                }
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                isEventConsumed = handleDpadCenterKeyDown(isRepeat)
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_BUTTON_THUMBL, KeyEvent.KEYCODE_BUTTON_THUMBR,
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                // Repeats are swallowed, so holding a media key toggles play/pause only once.
                if (isRepeat) {
                    return true
                }
                keyEventsCommands?.playPause()
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Each down event past the delay scrubs again and is left unconsumed. Shorter
                // downs do nothing here and seek on release.
                if (isLongPress(keyEvent.downTime, keyEvent.eventTime)) {
                    keyEventsCommands?.scrubBackward()
                    isEventConsumed = false
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isLongPress(keyEvent.downTime, keyEvent.eventTime)) {
                    keyEventsCommands?.scrubForward()
                    isEventConsumed = false
                }
            }

            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_BUTTON_L1 -> {
                keyEventsCommands?.rewind()
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_BUTTON_R1 -> {
                keyEventsCommands?.fastForward()
            }
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_BUTTON_A -> {
                isEventConsumed = handleEnterKeyDown()
            }
            KeyEvent.KEYCODE_MENU -> {
                keyEventsCommands?.menu()
            }

            KeyEvent.KEYCODE_MEDIA_STOP -> {
                keyEventsCommands?.stop()
            }
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B -> {
                isEventConsumed = handleBackKeyDown()
            }
        }
        return isEventConsumed
    }

    private fun onKeyUp(keyEvent: KeyEvent): Boolean {
        // Release decides by the total hold. From downTime 1000 to eventTime 1300 is 300 ms, a
        // short press, so the key steps once. From 1000 to 1700 the release ends the scrub begun
        // in onKeyDown. Up events for other keys are never consumed.
        val isLongPress = isLongPress(keyEvent.downTime, keyEvent.eventTime)
        var isEventConsumed = false
        when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (isLongPress.not()) {
                    keyEventsCommands?.backward()
                    isEventConsumed = true
                } else {
                    keyEventsCommands?.stopScrubbing()
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isLongPress.not()) {
                    keyEventsCommands?.forward()
                    isEventConsumed = true
                } else {
                    keyEventsCommands?.stopScrubbing()
                }
            }
        }
        return isEventConsumed
    }

    /**
     * True only when the skip button is shown and its focus lambda returns false. An unset focus
     * lambda yields null, so this is false.
     */
    private fun shouldFocusSkipIntro() = skipButtonShowState?.invoke() == true && skipButtonFocusState?.invoke() == false

    /**
     * Both this check and the next need non-null results from the controls. A null menu-focus or
     * hasFocus answer makes them false.
     */
    private fun shouldHideMenu() = (currentControls?.invoke()?.isMenuVisible() == true) && (currentControls?.invoke()?.isMenuFocused() == false)

    private fun shouldRequestFocus() = currentControls?.invoke()?.isMenuVisible() == false && currentControls?.invoke()?.hasFocus() == false

    override fun setKeyEventsCommandsListener(keyEventsCommands: KeyEventsCommandsListener?) {
        this.keyEventsCommands = keyEventsCommands
    }

    override fun setCurrentControlsListener(currentControls: (() -> Controls?)?) {
        this.currentControls = currentControls
    }

    override fun setSkipButtonFocusListener(skipButtonFocusState: (() -> Boolean)?) {
        this.skipButtonFocusState = skipButtonFocusState
    }

    override fun setSkipButtonVisibilityListener(skipButtonShowState: (() -> Boolean)?) {
        this.skipButtonShowState = skipButtonShowState
    }

    /**
     * The command for a key runs before keyEventReceived, which fires for every action, including
     * actions other than down and up. isRepeat only reaches the down handler.
     */
    override fun dispatchKeyEvent(keyEvent: KeyEvent, isRepeat: Boolean): Boolean {
        val isEventConsumed = when {
            keyEvent.action == KeyEvent.ACTION_DOWN -> onKeyDown(keyEvent, isRepeat)
            keyEvent.action == KeyEvent.ACTION_UP -> onKeyUp(keyEvent)
            else -> false
        }
        keyEventsCommands?.keyEventReceived()
        return isEventConsumed
    }

    interface KeyEventsCommandsListener {

        fun showControls()

        fun hideControls()

        /**
         * Every call in this class omits the argument, so menuState is always the default false
         * here.
         */
        fun changeMenuState(menuState: Boolean? = false)

        fun backPressed()

        fun playPause()

        fun rewind()

        fun fastForward()

        fun scrubForward()

        fun scrubBackward()

        fun forward()

        fun backward()

        fun stopScrubbing()

        fun stop()

        fun menu()

        fun keyEventReceived()
    }
}
