package com.dravetec.microapp.downloadscollection.commands

import com.dravetec.components.card.model.ParcelableCommand
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import org.koin.core.component.inject

internal class PlayCommand internal constructor(
    val contentId: String?,
) : ParcelableCommand(true), DownloadsKoinComponent {
    /**
     * Koin resolves this lazily, on first use.
     */
    private val routerManager by inject<ScreenRouter>()

    override fun execute() {
        // contentId is passed raw as the content url, and a null is forwarded unchanged. Screen and
        // design type share the same id. The player opens in the router's full-screen container.
        getRouter().openFullScreen(
            screenName = "video-player",
            contentUrl = contentId,
            navigationAction = NavigationAction.Replace,
            extras = null,
            screenDesignType = "video-player"
        )
    }

    fun getRouter() = routerManager
}
