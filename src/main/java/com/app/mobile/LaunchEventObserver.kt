package com.app.mobile

import androidx.lifecycle.Observer
import com.dravetec.core.routing.NavigationAction
import com.welvator.mobile.MainActivity

/**
 * Restarts the app from the splash when a restart is asked for (e.g. after the environment changed); the null its holder
 * hands back once the activity is started again, as it empties itself while the activity is stopped, asks for none.
 */
class LaunchEventObserver(private val activity: MainActivity) : Observer<Unit?> {
    override fun onChanged(value: Unit?) {
        value ?: return
        activity.isReady = false
        activity.navigator.openFullScreen("splash", "splash", NavigationAction.ClearAndReplace, addToBackStack = false)
        activity.reload()
    }
}
