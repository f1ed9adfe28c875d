/*
 * Builds dialog fragments from labelled parameters and shows them on a given FragmentManager under
 * fixed tags. The error variants differ only in which ErrorDialogFragment.Params fields they set,
 * and all of them go through showErrorDialogFragment. Info, alert and offline dialogs have their
 * own paths. Every show path returns without showing anything if the manager has already saved its
 * state. The logo resource and the default style tag are mutable fields that are read at each
 * call, so changing them affects every later dialog.
 */
package com.dravetec.dialogs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.di.AppKoinComponent
import com.dravetec.dialogs.alert.AlertDialogFragment
import com.dravetec.dialogs.alert.AlertDialogFragmentParams
import com.dravetec.dialogs.error.ErrorDialogFragment
import com.dravetec.dialogs.info_dialog.InfoMobileDialogFragment
import com.dravetec.dialogs.offline.OfflineDialogFragment
import com.dravetec.dialogs.offline.model.OfflineDialogFragmentParams
import org.koin.core.component.inject

object DialogManager : AppKoinComponent {

    /**
     * Returns the object itself, giving callers an instance-style handle to the singleton.
     */
    val instance: DialogManager get() = this

    val config: LocalAppConfig by inject()

    /**
     * config is injected lazily, but this initializer reads it while the object is created. Koin
     * must therefore be started before DialogManager is first touched. The value is passed as
     * resLogo to every dialog built here.
     */
    var defaultTimeout = config.defaultChannelLogoResId

    /**
     * This is the default styleTag for the error variants; showInfoMessageDialog takes no default.
     */
    var defaultStyleTag = "error_modal"

    fun showAlertDialog(fragmentManager: FragmentManager, params: AlertDialogFragmentParams) {
        // show commits a transaction, which throws IllegalStateException after the state is saved.
        // Returning here drops the dialog silently instead.
        if (fragmentManager.isStateSaved) return
        val dialog = AlertDialogFragment.newInstance(params)
        dialog.show(fragmentManager, "AMCN_ALERT_DIALOG_TAG")
    }

    /**
     * This variant shows a close button and no title; requestCode falls back to -1 when none is
     * given.
     */
    fun showErrorDialog(
        fragmentManager: FragmentManager,
        message: String,
        positiveButtonText: String,
        dialogTag: String = defaultStyleTag,
        requestCode: Int = -1,
    ) {
        showErrorDialogFragment(
            fragmentManager,
            ErrorDialogFragment.Params(
                resLogo = defaultTimeout,
                message = message,
                hasCloseButton = true,
                buttonLabel = positiveButtonText,
                styleTag = dialogTag,
                requestCode = requestCode,
            )
        )
    }

    /**
     * Of the error variants, only this one forwards a target fragment to showErrorDialogFragment.
     */
    fun showErrorDialogWithTitle(
        fragmentManager: FragmentManager,
        title: String? = null,
        message: String,
        buttonLabel: String,
        styleTag: String = defaultStyleTag,
        requestCode: Int = -1,
        isCancelable: Boolean = false,
        target: Fragment? = null,
    ) {

        showErrorDialogFragment(
            fragmentManager,
            ErrorDialogFragment.Params(
                resLogo = defaultTimeout,
                title = title,
                message = message,
                hasCloseButton = true,
                buttonLabel = buttonLabel,
                styleTag = styleTag,
                requestCode = requestCode,
            ),
            target,
        )
    }

    /**
     * The top label goes to buttonLabel and the bottom label to secondButtonLabel. showTwoButton
     * is set to true and reverseButtons is fixed to false.
     */
    fun showErrorDialogWithTwoButtons(
        fragmentManager: FragmentManager,
        title: String? = null,
        message: String,
        topButtonLabel: String,
        bottomButtonLabel: String,
        styleTag: String = defaultStyleTag,
        requestCode: Int = -1,
        isCancelable: Boolean = false,
    ) {

        showErrorDialogFragment(
            fragmentManager,
            ErrorDialogFragment.Params(
                resLogo = defaultTimeout,
                title = title,
                message = message,
                hasCloseButton = true,
                buttonLabel = topButtonLabel,
                secondButtonLabel = bottomButtonLabel,
                showTwoButton = true,
                reverseButtons = false,
                styleTag = styleTag,
                requestCode = requestCode,
            )
        )
    }

    /**
     * This is the only variant that hides the close button. secondButtonLabel may stay null, and
     * showTwoButton keeps the Params default.
     */
    fun showErrorDialogWithSecondaryButton(
        fragmentManager: FragmentManager,
        title: String? = null,
        message: String,
        buttonLabel: String,
        secondButtonLabel: String? = null,
        styleTag: String = defaultStyleTag,
        requestCode: Int = -1,
    ) {

        showErrorDialogFragment(
            fragmentManager,
            ErrorDialogFragment.Params(
                resLogo = defaultTimeout,
                title = title,
                message = message,
                hasCloseButton = false,
                buttonLabel = buttonLabel,
                secondButtonLabel = secondButtonLabel,
                styleTag = styleTag,
                requestCode = requestCode,
            )
        )
    }

    /**
     * The dialog reports its dismissal to [target] (a fragment of [fragmentManager]), when given.
     */
    @Suppress("DEPRECATION")
    fun showErrorDialogFragment(fragmentManager: FragmentManager, params: ErrorDialogFragment.Params, target: Fragment? = null) {
        if (fragmentManager.isStateSaved) return
        // setTargetFragment is deprecated, hence the suppression. The params requestCode is also
        // the target request code, so the default of -1 reaches the target as well.
        ErrorDialogFragment.newInstance(params).apply { target?.let { setTargetFragment(it, params.requestCode) } }
            .show(fragmentManager, "AMCN_ERROR_DIALOG_TAG")
    }

    /**
     * Because this is private, info dialogs can be shown only through showInfoMessageDialog.
     */
    private fun showInfoDialog(manager: FragmentManager, params: InfoMobileDialogFragment.Params) {
        if (manager.isStateSaved) return
        val dialog = InfoMobileDialogFragment.newInstance(params)
        dialog.show(manager, "AMCN_ERROR_DIALOG_TAG")
    }

    fun showInfoMessageDialog(
        fragmentManager: FragmentManager,
        title: String?,
        message: String,
        subtitle: String?,
        buttonLabel: String,
        styleTag: String,
        requestCode: Int,
        isCancelable: Boolean = false,
        footer: String? = null,
        shouldShowSupportLink: Boolean = false,
        clickableSpanMatcherPattern: String? = null,
    ) {

        // Unlike the error variants, isCancelable is passed into the params here, along with the
        // footer and link options.
        showInfoDialog(
            fragmentManager,
            InfoMobileDialogFragment.Params(
                resLogo = defaultTimeout,
                title = title,
                message = message,
                subtitle = subtitle,
                hasCloseButton = true,
                buttonLabel = buttonLabel,
                styleTag = styleTag,
                requestCode = requestCode,
                isCancelable = isCancelable,
                footer = footer,
                shouldShowSupportLink = shouldShowSupportLink,
                clickableSpanMatcherPattern = clickableSpanMatcherPattern,
            )
        )
    }

    fun showOfflineDialog(supportFragmentManager: FragmentManager, params: OfflineDialogFragmentParams) {
        // This uses the same saved-state guard; the offline dialog gets its own tag, apart from
        // the alert and error tags.
        if (supportFragmentManager.isStateSaved) return
        val dialog = OfflineDialogFragment.newInstance(params)
        dialog.show(supportFragmentManager, "AMCN_OFFLINE_DIALOG_TAG")
    }

}
