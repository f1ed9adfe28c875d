/*
 * View model for the email capture fragment; its only own member is an analytics tracker that Koin
 * injects lazily.
 */
package com.dravetec.compose_layout_mobile.login.email_capture.deprecated

import com.dravetec.compose_layout_mobile.login.di.LoginKoinComponent
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.vm.BaseViewModel
import org.koin.core.component.inject

class EmailCaptureViewModel : BaseViewModel(), LoginKoinComponent {
    override val analytics: AnalyticsTracker by inject()
}
