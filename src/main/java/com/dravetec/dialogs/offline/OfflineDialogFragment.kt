package com.dravetec.dialogs.offline

import com.dravetec.components.network_badge.NetworkBadgeStatus
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.StylingManager
import org.koin.android.ext.android.inject

class OfflineDialogFragment : BaseDialogFragment() {

    /**
     * A null route means there is nowhere to navigate, so the dialog is only dismissed.
     */
    private fun onClickRetry(navigationRouteModel: NavigationRouteModel?) {
        if (navigationRouteModel != null) {
            handlePrimaryCta(navigationRouteModel)
        } else {
            dismiss()
        }

        // Tracking runs on both branches, so a dismissal with a null route is recorded too.
        trackPrimaryButtonDismiss()
    }

    private fun onClickDownloadRedirect(navigationRouteModel: NavigationRouteModel?) {
        if (navigationRouteModel != null) {
            handleSecondaryCta(navigationRouteModel)
        } else {
            dismiss()
        }

        trackSecondaryButtonDismiss()
    }

    /**
     * Injected lazily, so each dependency resolves on first access, not at construction.
     */
    private val config: LocalAppConfig by inject()
    private val model: AppConfig by inject()
    private val stylingManager: StylingManager by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    private val networkBadgeManager: NetworkBadgeStatus by inject()
}
