/*
 * Forwards a named action, with an optional route and extras, to the screen router when executed.
 */
package com.dravetec.microapp.downloadscollection.commands

import com.dravetec.components.card.model.ParcelableCommand
import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import org.koin.core.component.inject

class RouterActionCommand(
    val action: String,
    val route: String? = null,
    val extras: Extras? = null
) : ParcelableCommand(true), DownloadsKoinComponent {

    /**
     * Resolved lazily from Koin on first access, so building the command needs no router binding.
     */
    val router by inject<ScreenRouter>()

    override fun execute() {
        router.sendAction(route, action, extras)
    }
}
