/*
 * Supplies the picker fragment's view model, adding only a Koin-injected analytics tracker to what
 * BaseViewModel already provides.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker.deprecated

import com.dravetec.compose_layout_mobile.mvpd.di.MvpdKoinComponent
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.vm.BaseViewModel
import org.koin.core.component.inject

class MvpdPickerViewModel : BaseViewModel(), MvpdKoinComponent {

    override val analytics: AnalyticsTracker by inject()

}
