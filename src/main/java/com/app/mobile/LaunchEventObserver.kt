package com.app.mobile

import androidx.lifecycle.Observer
import com.dravetec.core.routing.NavigationAction
import com.welvator.mobile.MainActivity

/** Restarts the app from the splash when a restart is asked for (e.g. after the environment changed). */
class LaunchEventObserver(private val activity: MainActivity) : Observer<Unit> {
    override fun onChanged(value: Unit) {
        activity.isReady = false
        activity.navigator.openFullScreen("splash", "splash", NavigationAction.ClearAndReplace, addToBackStack = false)
        activity.reload()
    }
}
