/*
 * Shows an offline dialog over a badge layout and turns the dialog's button results into
 * navigation. Each uiState emission updates the badge and, while the view model's
 * needToShowOnScreen flag is true, builds the dialog from the state's messages and download count.
 * Showing the dialog sets dialogShown and clears that flag, so later emissions do not open it
 * again. Dialog results come back under "offline_dialog" on the child fragment manager and lead to
 * a redirect, a retry or a pop. A listener on the parent back stack sets the flag again and
 * reloads when the offline screen is back on top.
 */
package com.dravetec.microapp.downloadscollection.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.dialogs.DialogManager
import com.dravetec.dialogs.offline.model.OfflineDialogFragmentParams
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.R
import com.dravetec.microapp.databinding.FrameBadgeBinding
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class OfflineFragment :
    BaseFragment<OfflineModeViewModel, OfflineStyle>(),
    DownloadsKoinComponent,
    FragmentManager.OnBackStackChangedListener {
    override val router: ScreenRouter by inject()

    override val remoteAppConfig: AppConfig by inject()

    override val amcnResources: AmcnResources by inject()

    override val styling: OfflineStyle by inject()

    private var binding: FrameBadgeBinding? = null

    /**
     * onBackStackChanged only sets the flag again while this is false, and openDownloadRedirect
     * clears it so that coming back from the downloads screen can show the dialog again.
     */
    private var dialogShown = false

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FrameBadgeBinding.inflate(inflater)
        return binding?.root
    }

    /**
     * Chooses the body text by download count, taking the remote title for each case first and the
     * local string second; for example, a count of 0 selects the "without download" key.
     */
    private fun getOfflineMessage(
        resources: AmcnResources?,
        downloadCount: Int,
    ): String {
        val messageJson =
            if (downloadCount > 0) {
                resources?.getTitle("offline_description_msg")
                    ?: getString(R.string.downloads_collection_offline_description)
            } else {
                resources?.getTitle("offline_description_without_download_msg")
                    ?: getString(R.string.downloads_collection_offline_description_without_downloads)
            }
        return messageJson
    }

    /**
     * Returns null when there are no downloads, and showOfflineDialog then labels the negative
     * button with the cancel string instead of the redirect text.
     */
    private fun getRedirectMessage(
        resources: AmcnResources?,
        downloadCount: Int,
    ): String? {
        val messageJson =
            if (downloadCount > 0) {
                resources?.getTitle("offline_download_redirect_msg")
                    ?: getString(
                        R.string.downloads_collection_offline_download_redirect,
                    )
            } else {
                null
            }
        return messageJson
    }

    /**
     * The action names are result bundle keys, and a key matching none of them is ignored.
     */
    private fun handleAction(action: String) {
        when (action) {
            "download_redirect" -> openDownloadRedirect()
            "retry" -> viewModel.publishNavigationEvent()
            "cancel" -> router.popScreen()
        }
    }

    private fun openDownloadRedirect() {
        // Falls back to the "downloads" page type when the config has no downloads page, in which
        // case pageId is null.
        val pageType = remoteAppConfig.downloadsPage?.pageType ?: "downloads"
        val pageId = remoteAppConfig.downloadsPage?.pageId

        // Takes the parent fragment's child manager first, so the downloads screen replaces
        // content in the container that getParentViewId returns.
        val fragmentManager = parentFragment?.childFragmentManager ?: activity?.supportFragmentManager

        router.openScreen(
            screenName = pageType,
            contentUrl = pageId,
            navigationAction = NavigationAction.Replace,
            fragmentManager = fragmentManager,
            containerId = getParentViewId(),
            addToBackStack = true,
            action = "adjust_offline_ui",
        )
        dialogShown = false
    }

    private fun setBadge(model: BadgeModel) {
        binding?.badge?.bind(
            styleKey = null,
            model = model,
        )
    }

    private fun showOfflineDialog(
        resources: AmcnResources?,
        downloadCount: Int,
    ) {
        val redirectMessage = getRedirectMessage(resources, downloadCount)
        val bodyMessage = getOfflineMessage(resources, downloadCount)
        val title = resources?.getTitle("offline_title_msg")
            ?: getString(R.string.downloads_collection_offline_title)
        val continueText =
            resources?.getTitle("offline_retry_msg") ?: getString(R.string.downloads_collection_offline_retry)
        // The cancel label always comes from local resources, never from the remote titles.
        val cancel = this@OfflineFragment.resources.getString(R.string.downloads_collection_offline_cancel)

        // The dialog lives in childFragmentManager so that its result reaches the listener set up
        // in registerResultListener.
        DialogManager
            .showOfflineDialog(
                supportFragmentManager = childFragmentManager,
                OfflineDialogFragmentParams(
                    title = title,
                    message = bodyMessage,
                    negativeButton = redirectMessage ?: cancel,
                    positiveButton = continueText,
                ),
            )
        dialogShown = true
        // Clearing the flag stops later uiState emissions from opening another dialog on top of
        // this one.
        viewModel.setNeedToShowOnScreen(false)
    }

    private fun observeState() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            state.topLeftBadge?.let { setBadge(it) }

            // Reads the flag's current value instead of observing it, so the dialog opens only
            // when a state arrives while the flag is true; a missing download count counts as 0.
            if (viewModel.needToShowOnScreen.value == true) {
                showOfflineDialog(state.messages, state.downloadCount ?: 0)
            }
        }
    }

    private fun registerBackStackListener() {
        parentFragmentManager.addOnBackStackChangedListener(this)
    }

    private fun registerResultListener() {
        // Registered once in onCreate rather than per view; the last key of the result bundle is
        // taken as the action name.
        childFragmentManager.setFragmentResultListener("offline_dialog", this) { _, bundle ->
            val action = bundle.keySet().last()
            handleAction(action)
        }
    }

    // Shows the offline dialog again once the offline screen is back on top.
    override fun onBackStackChanged() {
        if (!dialogShown) {
            val fragmentManager = parentFragmentManager
            // Uses this fragment's parent view id, then the parent fragment's, and 0 when neither
            // is found.
            val topId =
                getParentViewId()
                    ?: parentFragment?.getParentViewId()
                    ?: 0
            val topFragment = fragmentManager.findFragmentById(topId)
            // Compares against the top fragment's string form; a null fragment gives "null", which
            // never matches.
            if (topFragment.toString().contains("offline-mode")) {
                viewModel.setNeedToShowOnScreen(true)
                resetDialogState()
                // The flag is set before the reload so that any state emitted afterwards can open
                // the dialog.
                viewModel.reload()
            }
        }
    }

    private fun resetDialogState() {
        dialogShown = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerResultListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener was added in onViewCreated, so it is removed with the view, and the binding
        // is cleared so it no longer holds the destroyed views.
        parentFragmentManager.removeOnBackStackChangedListener(this)
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        registerBackStackListener()
    }

    override val viewModel: OfflineModeViewModel by viewModel()

    companion object
}
