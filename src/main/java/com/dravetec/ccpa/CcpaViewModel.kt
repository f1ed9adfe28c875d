/*
 * Records a screen-view analytics event for the advertising choices screen, using an
 * AnalyticsTracker that Koin injects when it is first accessed.
 */
package com.dravetec.ccpa

import com.dravetec.ccpa.di.CcpaKoinComponent
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.vm.BaseViewModel
import org.koin.core.component.inject

class CcpaViewModel : BaseViewModel(), CcpaKoinComponent {

    override val analytics: AnalyticsTracker by inject()

    fun trackYourAdvertisingChoices() {
        val metadataModel = AnalyticsMetadataModel(contentType = "YourAdvertisingChoices")
        // Only contentType is set in the metadata, and the second argument is passed as null.
        analytics.screenViewEvent(metadataModel, null)
    }

    companion object
}
