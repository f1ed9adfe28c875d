/*
 * Shows an offline dialog whose title, message and two button labels come from parcelled params
 * stored in the fragment arguments by newInstance. The visual style is optional and comes from a
 * style tag. onViewCreated binds the texts and gives each button a ButtonModel that carries an
 * offline-mode route and a click handler. When a button is clicked, its handler receives that
 * route. A non-null route is passed to the call-to-action handling and a null route dismisses the
 * dialog; tracking follows in both cases.
 */
package com.dravetec.dialogs.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.network_badge.NetworkBadgeStatus
import com.dravetec.components.text.Text
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.dialogs.offline.model.OfflineDialogFragmentParams
import com.dravetec.dialogs.offline.model.OfflineDialogFragmentStyle
import com.welvator.amcfullepisodes.R
import org.koin.android.ext.android.inject

class OfflineDialogFragment : BaseDialogFragment() {

    /**
     * Handles clicks on the first button, which is set up with the "retry" route.
     */
    private fun onClickRetry(navigationRouteModel: NavigationRouteModel?) {
        if (navigationRouteModel != null) {
            handlePrimaryCta(navigationRouteModel)
        } else {
            dismiss()
        }

        // Tracking runs on both branches (no analytics link records a dialog's dismissal).
        trackPrimaryButtonDismiss()
    }

    /**
     * Handles clicks on the second button, whose route action is either "cancel" or
     * "download_redirect". It uses the secondary call-to-action handler and secondary tracking.
     */
    private fun onClickDownloadRedirect(navigationRouteModel: NavigationRouteModel?) {
        if (navigationRouteModel != null) {
            handleSecondaryCta(navigationRouteModel)
        } else {
            dismiss()
        }

        trackSecondaryButtonDismiss()
    }

    /**
     * Koin resolves these lazily on first access. config supplies isTablet, which picks the tablet
     * or mobile text styles.
     */
    private val config: LocalAppConfig by inject()
    private val model: AppConfig by inject()
    private val stylingManager: StylingManager by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    private val networkBadgeManager: NetworkBadgeStatus by inject()

    /**
     * Reads the arguments again on every access. It throws if the fragment was created without
     * arguments or without PARAMS_KEY.
     */
    @Suppress("DEPRECATION")
    private val params: OfflineDialogFragmentParams get() = requireArguments().getParcelable(PARAMS_KEY)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_offline, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The style is null when styleTag is null or when no component styles exist for it. In
        // that case every widget gets a null style.
        val style = params.styleTag?.let { OfflineDialogFragmentStyle.create(it, stylingManager, config.isTablet) }
        view.findViewById<Text>(R.id.title).apply { applyTextStyle(style?.title); text = params.title }
        view.findViewById<Text>(R.id.message).apply { applyTextStyle(style?.message); text = params.message }
        // Each button hands its action to the offline screen (its "offline_dialog" result): Retry
        // restarts the program; the other opens the downloads or, reading the cancel text (there
        // are none), closes the screen.
        view.findViewById<Button>(R.id.action_button).setup(
            style?.retryButton,
            ButtonModel(params.positiveButton.orEmpty(), navigationRoute = resultRoute("retry")),
            ::onClickRetry,
        )
        // This is true only for an exact match with the localized cancel string. A null
        // negativeButton never matches, so it gets "download_redirect".
        val cancel = params.negativeButton == getString(R.string.downloads_collection_offline_cancel)
        view.findViewById<Button>(R.id.second_button).setup(
            style?.downloadsButton,
            ButtonModel(params.negativeButton.orEmpty(), navigationRoute = resultRoute(if (cancel) "cancel" else "download_redirect")),
            ::onClickDownloadRedirect,
        )
        // The background is changed only when the style resolved a color.
        style?.background?.let { view.setBackgroundColor(it) }
    }

    /**
     * Every route shares microAppType and endpoint and differs only by action.
     */
    private fun resultRoute(action: String) = NavigationRouteModel(microAppType = "offline-mode", endpoint = "offline_dialog", action = action)

    companion object {
        private const val PARAMS_KEY = "PARAMS_KEY"

        // Use this to create the fragment, because params requires PARAMS_KEY in the arguments.
        fun newInstance(params: OfflineDialogFragmentParams) =
            OfflineDialogFragment().apply { arguments = Bundle().apply { putParcelable(PARAMS_KEY, params) } }
    }
}
