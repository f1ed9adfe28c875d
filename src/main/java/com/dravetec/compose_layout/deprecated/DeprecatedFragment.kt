/*
 * Gives fragments a base that wraps Compose UI in the configured theme and turns view effects into
 * view-model calls or router navigation. handleAction is the single dispatch point. Error and
 * screen-view effects go to the view model. Navigation effects choose a fragment manager and hand
 * the route to the router. Each navigation helper prefers the parent fragment's child manager,
 * then the activity's support manager, and passes null when neither exists. Every route also
 * receives the parent view id.
 */
package com.dravetec.compose_layout.deprecated

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import com.dravetec.compose_layout.analytic.AnalyticAction
import com.dravetec.compose_layout.theme_picker.AMCNThemePicker
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.libraries.base.presentation.NavigationEvent
import com.dravetec.libraries.base.presentation.ScreenEvent
import com.dravetec.libraries.base.presentation.ViewEffect
import org.koin.android.ext.android.inject

abstract class DeprecatedFragment<VM : BaseViewModel> : BaseFragment<VM, ComposeScreenStyling>() {
    override val styling: ComposeScreenStyling by inject()
    private val config: LocalAppConfig by inject()

    @Composable
    public fun ComposeContent(composePageUI: @Composable () -> Unit) {
        // The theme comes from the injected app config, so every screen built on this class uses
        // the same composeConfig theme.
        AMCNThemePicker(theme = config.composeConfig.theme) {
            composePageUI()
        }
    }

    /**
     * Subclasses can override this to handle more effects; an effect not listed here falls through
     * the when and is ignored.
     */
    open fun handleAction(action: ViewEffect) {
        when (action) {
            is ScreenEvent.SetErrorMessage -> viewModel.setErrorMessage(action.error)
            is ScreenEvent.DataNotAvailableError -> viewModel.onDataNotAvailable(action.throwable)
            is NavigationEvent.NavigateTo -> navigateTo(action.navigationModel, action.navigationAction)
            is NavigationEvent.NavigateFullScreen -> navigatePush(action.navigationModel)
            is NavigationEvent.NavigateFullScreenAndClearStack -> navigateReplace(action.navigationModel)
            // NavigateBack is matched by equality rather than by type, and nothing happens when
            // the fragment has no activity.
            NavigationEvent.NavigateBack -> activity?.onBackPressed()
            is NavigationEvent.OpenBrowser -> openBrowser(action.url)
            is NavigationEvent.SendAction -> router.sendAction(null, action.action)
            is AnalyticAction.ScreenViewAction -> viewModel.requestScreenViewEvent(action.metadata)
        }
    }

    private fun openBrowser(url: String?) {
        // A null url opens nothing; otherwise the url is pushed as a "browser" screen.
        url?.let {
            val fm: FragmentManager? = when {
                parentFragment != null -> parentFragment?.childFragmentManager
                activity != null -> activity?.supportFragmentManager
                else -> null
            }
            router.openScreen(
                "browser",
                it,
                NavigationAction.Push,
                fm,
                getParentViewId()
            )
        }
    }

    /**
     * Passes the caller's NavigationAction through unchanged, while navigatePush and
     * navigateReplace each fix their router call.
     */
    fun navigateTo(navigationModel: NavigationRouteModel, navigationAction: NavigationAction) {
        val fm: FragmentManager? = when {
            parentFragment != null -> parentFragment?.childFragmentManager
            activity != null -> activity?.supportFragmentManager
            else -> null
        }
        router.openModel(navigationModel, fm, getParentViewId(), navigationAction)
    }

    /**
     * Calls the router's openModelReplace, which takes no NavigationAction argument.
     */
    fun navigatePush(navigationModel: NavigationRouteModel) {
        val fm: FragmentManager? = when {
            parentFragment != null -> parentFragment?.childFragmentManager
            activity != null -> activity?.supportFragmentManager
            else -> null
        }
        router.openModelReplace(navigationModel, fm, getParentViewId())
    }

    /**
     * Calls openModelClearAndReplace; handleAction reaches it from NavigateFullScreenAndClearStack
     * effects.
     */
    fun navigateReplace(navigationModel: NavigationRouteModel) {
        val fm: FragmentManager? = when {
            parentFragment != null -> parentFragment?.childFragmentManager
            activity != null -> activity?.supportFragmentManager
            else -> null
        }
        router.openModelClearAndReplace(navigationModel, fm, getParentViewId())
    }
}
