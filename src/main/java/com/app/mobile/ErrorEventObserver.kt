package com.app.mobile

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dravetec.core.routing.NavigationAction
import com.dravetec.fragments.ErrorFragment
import com.welvator.amcfullepisodes.R
import com.welvator.mobile.MainActivity

/**
 * Shows the error screen when the start-up chain fails; with downloads on (the offline flag the chain
 * publishes before its error), the offline mode screen, which falls back to them.
 */
class ErrorEventObserver(private val activity: MainActivity, private val offlineMode: LiveData<Boolean>) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (activity.supportFragmentManager.isStateSaved) return
        if (offlineMode.value == true) return activity.navigator.openFullScreen("offline-mode", "offline-mode", NavigationAction.Replace, addToBackStack = false)
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.global_container, ErrorFragment.newInstance(value ?: ""))
            .commit()
    }
}
