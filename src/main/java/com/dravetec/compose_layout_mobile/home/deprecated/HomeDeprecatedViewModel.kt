/*
 * A view model that adds nothing to BaseViewModel except an analytics tracker resolved lazily from
 * Koin through HomeKoinComponent.
 */
package com.dravetec.compose_layout_mobile.home.deprecated

import com.dravetec.compose_layout_mobile.home.di.HomeKoinComponent
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.vm.BaseViewModel
import org.koin.core.component.inject

class HomeDeprecatedViewModel : BaseViewModel(), HomeKoinComponent {

  override val analytics: AnalyticsTracker by inject()
}
