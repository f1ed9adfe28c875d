/*
 * Sets out how key handling is wired: callers inject a command listener and lambdas that report
 * the current controls and the skip-button state, then pass each key event to dispatchKeyEvent.
 */
package com.dravetec.microapp.video_player.player.keyevents

import android.view.KeyEvent
import com.dravetec.microapp.video_player.player.controls.Controls

interface KeyEventsController {

    fun setKeyEventsCommandsListener(keyEventsCommands: KeyEventsControllerImpl.KeyEventsCommandsListener?)

    fun setCurrentControlsListener(currentControls: (() -> Controls?)?)

    fun setSkipButtonFocusListener(skipButtonFocusState: (() -> Boolean)?)

    fun setSkipButtonVisibilityListener(skipButtonShowState: (() -> Boolean)?)

    fun dispatchKeyEvent(keyEvent: KeyEvent, isRepeat: Boolean = false): Boolean
}
