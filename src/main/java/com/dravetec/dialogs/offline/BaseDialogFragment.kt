package com.dravetec.dialogs.offline

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.di.AppKoinComponent

/**
 * A dialog with a primary and a secondary call to action: each closes the dialog and hands its
 * route's action to the screen that opened it, as the fragment result the route's endpoint names
 * (the action is the result's key).
 */
abstract class BaseDialogFragment : DialogFragment(), AppKoinComponent {

    fun handlePrimaryCta(route: NavigationRouteModel) = setResult(route)

    fun handleSecondaryCta(route: NavigationRouteModel) = setResult(route)

    // No analytics link has a dialog event: a button's dismissal sends nothing.
    fun trackPrimaryButtonDismiss() = Unit

    fun trackSecondaryButtonDismiss() = Unit

    private fun setResult(route: NavigationRouteModel) {
        parentFragmentManager.setFragmentResult(route.endpoint, bundleOf(route.action.orEmpty() to true))
        dismiss()
    }
}
