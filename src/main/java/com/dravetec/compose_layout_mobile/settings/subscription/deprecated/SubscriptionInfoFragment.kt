/*
 * Hosts the subscription screen as Compose content inside a fragment and turns the logo actions
 * that screen sends into router commands. The router, config, resources and view model are
 * resolved through Koin on first use. SubscriptionScreen reports every action through
 * handleAction, which runs the base handling first and then maps the two logo actions to router
 * calls.
 */
package com.dravetec.compose_layout_mobile.settings.subscription.deprecated

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dravetec.compose_layout.deprecated.DeprecatedFragment
import com.dravetec.compose_layout_mobile.settings.di.SettingsKoinComponent
import com.dravetec.compose_layout_mobile.settings.subscription.SubscriptionScreen
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.libraries.base.presentation.ViewEffect
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class SubscriptionInfoFragment : DeprecatedFragment<SubscriptionInfoViewModel>(), SettingsKoinComponent {

    override val router: ScreenRouter by inject()
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()

    override val viewModel: SubscriptionInfoViewModel by viewModel()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view rather than the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                ComposeContent {
                    // Passing handleAction as the callback sends screen actions through the same
                    // path as other effects.
                    SubscriptionScreen(sendActionRequest = this@SubscriptionInfoFragment::handleAction)
                }
            }
        }
    }

    override fun handleAction(action: ViewEffect) {
        // The base handling runs for every effect, including the two logo actions, before any
        // routing below.
        super.handleAction(action)
        when(action) {
            // The router gets no target, only a string key; effects other than the two logo
            // actions fall to the empty branch.
            SubscriptionAction.ShowMvpdLogo -> router.sendAction(null, "show-mvpd-logo")
            SubscriptionAction.HideMvpdLogo -> router.sendAction(null, "hide-mvpd-logo")
            else -> {}
        }
    }

    /**
     * Hands back the same lazily created Koin view model as the viewModel property.
     */
    override fun provideViewModel(): SubscriptionInfoViewModel = viewModel
}
