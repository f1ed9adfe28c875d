/*
 * Shows the email capture Compose screen inside a fragment. Its router, view model, remote config
 * and resources come from Koin and are given to the base class as overrides. The screen is built
 * in a ComposeView inside the base class's ComposeContent wrapper.
 */
package com.dravetec.compose_layout_mobile.login.email_capture.deprecated

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dravetec.compose_layout.deprecated.DeprecatedFragment
import com.dravetec.compose_layout_mobile.login.di.LoginKoinComponent
import com.dravetec.compose_layout_mobile.login.email_capture.EmailCaptureScreen
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

internal class EmailCaptureFragment :
    DeprecatedFragment<EmailCaptureViewModel>(),
    LoginKoinComponent {
    override val router: ScreenRouter by inject()

    /**
     * Koin's viewModel delegate ties the instance to this fragment's ViewModelStore, so it
     * survives configuration changes.
     */
    override val viewModel by viewModel<EmailCaptureViewModel>()

    override val remoteAppConfig: AppConfig by inject()

    override val amcnResources: AmcnResources by inject()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the view tree's lifecycle, so the composition ends when the
            // fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeContent {
                    // A bound reference to handleAction sends each action request from the screen
                    // to this fragment instance.
                    EmailCaptureScreen(
                        sendActionRequest = ::handleAction,
                    )
                }
            }
        }
    }
}
