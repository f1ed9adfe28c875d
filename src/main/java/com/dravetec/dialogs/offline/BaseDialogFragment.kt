package com.dravetec.dialogs.offline

import androidx.fragment.app.DialogFragment
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

/**
 * A dialog with a primary and a secondary call to action: each closes the dialog and opens its
 * route in the full-screen container. Button dismissals are reported to analytics.
 */
abstract class BaseDialogFragment : DialogFragment(), AppKoinComponent {
    private val router: ScreenRouter by inject()
    private val analytics: AnalyticsTracker by inject()

    fun handlePrimaryCta(route: NavigationRouteModel) = openRoute(route)

    fun handleSecondaryCta(route: NavigationRouteModel) = openRoute(route)

    fun trackPrimaryButtonDismiss() = analytics.trackCustomEvent(javaClass.simpleName, "dismiss", "primary_button")

    fun trackSecondaryButtonDismiss() = analytics.trackCustomEvent(javaClass.simpleName, "dismiss", "secondary_button")

    private fun openRoute(route: NavigationRouteModel) {
        dismiss()
        router.openFullScreen(route.microAppType, route.endpoint, action = route.action, extras = route.extras)
    }
}
