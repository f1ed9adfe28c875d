/*
 * Supplies the subscription fragment's view model, which adds only an analytics tracker, resolved
 * lazily through Koin, to what BaseViewModel provides.
 */
package com.dravetec.compose_layout_mobile.settings.subscription.deprecated

import com.dravetec.compose_layout_mobile.settings.di.SettingsKoinComponent
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.vm.BaseViewModel
import org.koin.core.component.inject

class SubscriptionInfoViewModel : BaseViewModel(), SettingsKoinComponent {

    override val analytics: AnalyticsTracker by inject()
}
