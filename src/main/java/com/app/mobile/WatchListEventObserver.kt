package com.app.mobile

import androidx.lifecycle.Observer
import com.welvator.mobile.MainActivity

/** Refreshes the watch list and the bookmarks while a user is signed in, and stops when they sign out. */
class WatchListEventObserver(private val activity: MainActivity) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        val managers = listOf(MainActivity.getWatchListUpdateManager(activity), MainActivity.getBookMarkUpdateManager(activity))
        if (value == true) {
            managers.forEach { activity.lifecycle.addObserver(it) }
        } else {
            managers.forEach { activity.lifecycle.removeObserver(it) }
            MainActivity.getWatchListUpdateManager(activity).stopUpdates()
            MainActivity.getBookMarkUpdateManager(activity).stopUpdate()
        }
    }
}
