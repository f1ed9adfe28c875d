/*
 * Shows the mobile welcome screen inside a DeprecatedFragment by returning a ComposeView as the
 * fragment's content. The view model, router, app config and resources it overrides are all
 * resolved lazily from Koin through WelcomeKoinComponent. The screen sends its actions back into
 * the inherited handleAction.
 */
package com.dravetec.compose_layout_mobile.welcome.deprecated

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dravetec.compose_layout.deprecated.DeprecatedFragment
import com.dravetec.compose_layout_mobile.welcome.di.WelcomeKoinComponent
import com.dravetec.compose_layout_mobile.welcome.presentation.WelcomeMobileScreen
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class WelcomeMobileDeprecatedFragment :
    DeprecatedFragment<WelcomeDeprecatedViewModel>(),
    WelcomeKoinComponent {

    /**
     * Koin's viewModel delegate scopes this to the fragment, so the same instance survives
     * configuration changes while the fragment lives.
     */
    override val viewModel: WelcomeDeprecatedViewModel by viewModel()

    override val router: ScreenRouter by inject()

    override val remoteAppConfig: AppConfig by inject()

    override val amcnResources: AmcnResources by inject()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view lifecycle rather than window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeContent {
                    // Screen actions go to the inherited handleAction.
                    WelcomeMobileScreen(
                        sendActionRequest = ::handleAction,
                    )
                }
            }
        }
    }

    companion object
}
