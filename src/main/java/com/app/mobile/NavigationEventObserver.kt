/*
 * Routes open commands to the activity's navigator. Each wrapped event is consumed first. Its
 * micro app, endpoint, action, content id and screen design type then go to openFullScreen, and a
 * null from consume() opens nothing.
 */
package com.app.mobile

import androidx.lifecycle.Observer
import com.dravetec.core.eventbus.OpenCommandEvent
import com.dravetec.core.utils.ConsumableValue
import com.welvator.mobile.MainActivity

/** Opens the screen an open command names, once per command. */
class NavigationEventObserver(private val activity: MainActivity) : Observer<ConsumableValue<OpenCommandEvent>> {
    override fun onChanged(value: ConsumableValue<OpenCommandEvent>) {
        val event = value.consume() ?: return
        activity.navigator.openFullScreen(
            event.microApp, event.endpoint, action = event.action,
            contentId = event.contentId, screenDesignType = event.screenDesignType,
        )
    }
}
