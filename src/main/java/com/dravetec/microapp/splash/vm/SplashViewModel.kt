package com.dravetec.microapp.splash.vm

import androidx.lifecycle.ViewModel
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.microapp.splash.di.KoinHost
import org.koin.core.component.inject

/**
 * Shared by the splash and its activity. The entry screen opens once the start-up chain has
 * finished and no splash video is playing.
 */
class SplashViewModel : ViewModel(), KoinHost {

    private val router: ScreenRouter by inject()

    private var videoPlaying = false
    private var entryScreen: Pair<String, String>? = null

    fun onVideoStarted() {
        videoPlaying = true
    }

    fun onVideoFinished() {
        videoPlaying = false
        openEntryScreen()
    }

    /**
     * Called at the end of the start-up chain with the screen to open after the splash.
     */
    fun onStartupFinished(screenName: String, contentUrl: String) {
        entryScreen = screenName to contentUrl
        openEntryScreen()
    }

    private fun openEntryScreen() {
        val (screenName, contentUrl) = entryScreen ?: return
        if (videoPlaying) return
        entryScreen = null
        router.openFullScreen(screenName, contentUrl, NavigationAction.ClearAndReplace, addToBackStack = false)
    }
}
