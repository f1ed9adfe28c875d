/*
 * Supplies a fragment whose content view is a ComposeView that shows HomeScreen inside the
 * inherited ComposeContent wrapper. The view model, router, app config and resource accessor it
 * overrides are each resolved lazily from Koin. Every action HomeScreen sends goes back into this
 * fragment's handleAction.
 */
package com.dravetec.compose_layout_mobile.home.deprecated

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dravetec.compose_layout.deprecated.DeprecatedFragment
import com.dravetec.compose_layout_mobile.home.di.HomeKoinComponent
import com.dravetec.compose_layout_mobile.home.presentation.HomeScreen
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

/**
 * Hosts the Compose home screen. ComposeContent and handleAction are inherited from
 * DeprecatedFragment.
 */
class MemberHomeDeprecatedFragment :
  DeprecatedFragment<HomeDeprecatedViewModel>(),
  HomeKoinComponent {

  /**
   * Koin's viewModel() delegate creates or reuses the view model in this fragment's ViewModelStore
   * on first access, so it outlives configuration changes.
   */
  override val viewModel: HomeDeprecatedViewModel by viewModel()

  override val router: ScreenRouter by inject()

  override val remoteAppConfig: AppConfig by inject()

  override val amcnResources: AmcnResources by inject()

  override fun createContentView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      // Disposes the composition when the view tree's lifecycle owner is destroyed, which ties it
      // to the fragment's view rather than to the fragment itself.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        ComposeContent {
          HomeScreen(sendActionRequest = ::handleAction)
        }
      }
    }
  }
}
