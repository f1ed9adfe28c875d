/*
 * View model for the deprecated welcome fragment; it adds only an analytics tracker, resolved
 * lazily from Koin on first access.
 */
package com.dravetec.compose_layout_mobile.welcome.deprecated

import com.dravetec.compose_layout_mobile.welcome.di.WelcomeKoinComponent
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.vm.BaseViewModel
import org.koin.core.component.inject

class WelcomeDeprecatedViewModel : BaseViewModel(), WelcomeKoinComponent {
    override val analytics: AnalyticsTracker by inject()
}
