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
        // contentId is passed raw as argsJson, and a null is forwarded unchanged. Screen and theme
        // share the same id.
        getRouter().openScreen(
            screenId = "video-player",
            argsJson = contentId,
            navigationAction = NavigationAction.Replace,
            extras = null,
            themeId = "video-player"
        )
    }

    fun getRouter() = routerManager
}
