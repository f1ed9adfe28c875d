/*
 * Defines the navigation effects a screen can emit as a closed set of ViewEffect subtypes, so a
 * when over NavigationEvent can handle each case without an else branch.
 */
package com.dravetec.libraries.base.presentation

import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.NavigationRouteModel

/**
 * Base ViewEffect for navigation related events.
 */
sealed class NavigationEvent: ViewEffect() {
    object NavigateBack: NavigationEvent()
    data class SendAction(var action : String) : NavigationEvent()
    data class OpenBrowser(val url: String) : NavigationEvent()
    /**
     * Without an explicit action, the route is opened with NavigationAction.Replace.
     */
    data class NavigateTo(
        val navigationModel: NavigationRouteModel,
        val navigationAction: NavigationAction = NavigationAction.Replace
    ) : NavigationEvent()

    data class NavigateFullScreen(var navigationModel: NavigationRouteModel) : NavigationEvent()

    data class NavigateFullScreenAndClearStack(val navigationModel: NavigationRouteModel) :
        NavigationEvent()

}
