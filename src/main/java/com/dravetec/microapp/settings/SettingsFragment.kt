/*
 * Shows a settings screen built from view model data: a background image, a styled title, a list
 * of cards and an optional log-out button. The observers registered in onViewCreated pass each
 * settings emission to bindTitle, bindList and bindLogOutButton. The exception is the
 * "subscription" type, which swaps this screen for another one. Card taps go through
 * handleCardClick to a language change, router navigation, the system notification settings or the
 * version-tap helper. The log-out dialog's answer returns through the child fragment result
 * listener, and a later signed-out event navigates to a route taken from the settings items.
 */
package com.dravetec.microapp.settings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import com.dravetec.base.extensions.ViewExtensions.applyStyle
import com.dravetec.base.extensions.applyResolvedStyle
import com.dravetec.base.extensions.applyStyleEntity
import com.dravetec.base.extensions.resolveStyleModel
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.InfoCardModel
import com.dravetec.components.card.model.TextCardModel
import com.dravetec.components.card.model.ToggleCardModel
import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.utils.AppUtils
import com.dravetec.dialogs.DialogManager
import com.dravetec.dialogs.alert.AlertDialogFragmentParams
import com.dravetec.dialogs.alert.ButtonType
import com.dravetec.helpers.EnvSwitcherHelper
import com.dravetec.microapp.R
import com.dravetec.microapp.databinding.ImageListButtonBinding
import com.dravetec.microapp.settings.model.LogOutDialogModel
import com.dravetec.microapp.settings.model.SettingsModel

/**
 * The view model, router, styling and resource lookups used here come from BaseSettingsFragment.
 */
class SettingsFragment : BaseSettingsFragment() {

    /**
     * Set in createContentView and cleared in onDestroyView. Every access uses a safe call, so a
     * callback that runs after the view is destroyed does nothing.
     */
    private var binding: ImageListButtonBinding? = null;
    /**
     * Returned as the default parameters to the base class.
     */
    private val style = SettingsDisplayMode.EXTENDED

    /**
     * The lambda opens the env_switcher screen full screen. The helper decides when to call it,
     * based on the taps that handleCardClick forwards through onVersionClicked.
     */
    private val envSwitcherHelper = EnvSwitcherHelper{
        router.openFullScreen("env_switcher", "env_switcher", extras = null)
    }

    override fun getDefaultParameters() = style

    companion object;


    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, because the caller adds the returned root to the
        // container.
        binding = ImageListButtonBinding.bind(inflater.inflate(R.layout.image_list_button, container, false))
        return binding?.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the "show-mvpd-logo" action in onResume, so the logo is hidden once this view
        // is gone.
        router.sendAction(null, "hide-mvpd-logo")
        binding = null
    }

    override fun onResume() {
        super.onResume()
        router.sendAction(null, "show-mvpd-logo")
        // Runs on every resume, so a change made in the system notification settings opened by
        // openNotificationSettings shows when the user comes back.
        viewModel.updateToggleCard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSettings()
        observeLogOutNavigation()
        parentFragment?.let {
            // When the parent's child back stack has entries, the title gets 60dp of top padding.
            // Its other paddings stay as they are.
            if (!router.isBackStackEmpty(it.childFragmentManager)) {
                binding?.text?.let { text ->
                    text.setPadding(text.paddingLeft, AppUtils.dpToPx(60F, text.resources).toInt(), text.paddingRight, text.paddingBottom)
                }
            }
        }

        observeNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate on childFragmentManager, the same manager showLogOutDialog uses.
        // The listener is bound to this fragment's lifecycle, so results are delivered while it is
        // at least started.
        registerResultListener()
    }

    private fun registerResultListener() {
        childFragmentManager.setFragmentResultListener(
            "BUTTON_CLICK_REQUEST_KEY",
            this
        ) { requestKey, bundle -> onButtonClickResult(requestKey, bundle) }
    }

    private fun onButtonClickResult(requestKey: String, bundle: Bundle) {
        // A bundle without a ButtonType under this key is ignored. The request key is not checked
        // again, because only this key is registered.
        bundle.getParcelable<ButtonType>("BUTTON_TYPE_RESULT_KEY")?.let {
            handleDialogResult(it)
        }
    }

    /**
     * A new callback object is created on each bindList call and passes every card tap to
     * handleCardClick.
     */
    private fun createCardListener() = object : CardClickCallbacks<BaseMobileCardModel> {
        override fun onCardClickListener(cardModel: BaseMobileCardModel) {
            handleCardClick(cardModel)
        }
    }

    private fun handleCardClick(model: BaseMobileCardModel) {
        when (model) {
            is TextCardModel -> {
                // Language cards only change the locale and never navigate.
                if (model.clickAction == ClickAction.SelectLanguage) {
                    viewModel.changeLanguage(model.languageLocale)
                } else {
                    model.metaData?.navigationRoute?.let { routeModel ->
                        val manager = parentFragment?.childFragmentManager ?: activity?.supportFragmentManager
                        when (routeModel.microAppType) {
                            "ccpa" -> {
                                // The CCPA route opens full screen and ignores the route's
                                // endpoint and extras.
                                router.openFullScreen("ccpa", "ccpa", extras = null)
                            }
                            "browser",
                            "downloads_settings" -> {
                                // A null modal flag counts as false. These two types pass true as
                                // the positional argument, while other types pass the
                                // "is_nested_settings_page" action instead.
                                router.openScreen(
                                    routeModel.microAppType,
                                    routeModel.endpoint,
                                    NavigationAction.Replace,
                                    manager,
                                    getParentViewId(),
                                    routeModel.modal == true,
                                    true,
                                    extras = routeModel.extras
                                )
                            }
                            else -> {
                                router.openScreen(
                                    routeModel.microAppType,
                                    routeModel.endpoint,
                                    NavigationAction.Replace,
                                    manager,
                                    getParentViewId(),
                                    routeModel.modal == true,
                                    action = "is_nested_settings_page",
                                    extras = routeModel.extras
                                )
                            }
                        }
                    }
                }
            }
            is ToggleCardModel -> {
                // Any toggle card tap opens the system notification page, whatever the card
                // contains.
                openNotificationSettings()
            }
            is InfoCardModel -> {
                // Only info cards whose content type is "app_version" react to taps.
                if (model.contentType == "app_version") {
                    envSwitcherHelper.onVersionClicked()
                }
            }
            else -> Unit
        }
    }

    private fun handleDialogResult(result: ButtonType) {
        // Only the positive button logs out. A negative or other result leaves the user signed in.
        if (result == ButtonType.POSITIVE) {
            router.sendAction(null, "logout")
        }
    }

    /**
     * Returns true, and refreshes authenticated content, only for "signed_out". Every other action
     * returns false.
     */
    override fun handleAction(action: String, screenName: String?, extras: Extras?): Boolean =
        (action == "signed_out").also { if (it) viewModel.refreshAuthenticatedContent() }

    private fun openNotificationSettings() {
        NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        val intent = Intent()
        // The package name is sent under EXTRA_APP_PACKAGE and also under the plain keys
        // "app_package" and "app_uid" with the app's uid.
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra("app_package", context?.packageName)
        intent.putExtra("app_uid", context?.applicationInfo?.uid)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
        startActivity(intent)
    }
    private fun bindLogOutButton(model: ButtonModel?, logOutDialogModel: LogOutDialogModel?) {
        // Sets the first visibility from the model alone. The network observer below may hide the
        // button again once it gets a status.
        binding?.button?.visibility = when (model) {
            null -> View.GONE
            else -> View.VISIBLE
        }
        model?.let {
            binding?.button?.let {
                // The button's tag is passed as its identifier, and a tap opens the log-out dialog
                // with this emission's dialog model.
                it.setup(it.tag?.toString(),model , {
                    showLogOutDialog(logOutDialogModel)
                })
            }
        }
        // This method runs on every settings emission. Clearing the view owner's observers first
        // leaves one network observer, holding the latest model. For example, model present and
        // status Connected shows the button, and any other status hides it.
        viewModel.networkConnectionStatus.removeObservers(viewLifecycleOwner)
        viewModel.networkConnectionStatus.observe(viewLifecycleOwner) {
            binding?.button?.visibility = when {
                model == null -> View.GONE
                viewModel.networkConnectionStatus.value == NetworkStatus.Connected -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    private fun bindTitle(title: String?) {
        // Styles are applied in order: the base view style, then the resolved style entity, then
        // the text style. Later steps override earlier ones.
        binding?.text?.let { applyStyle(it, styling.viewStyle) }
        styling.styleEntity?.let { entity ->
            resolveStyleModel(entity, requireContext())?.let { resolved ->
                binding?.text?.let {
                    applyResolvedStyle(
                        it,
                        resolved
                    )
                }
            }
        }
        // A null title leaves the current text and text style unchanged.
        title?.let {
            binding?.text?.applyTextStyle(styling.textStyle)
            binding?.text?.text = title
        }
    }

    private fun bindList(settingsModel: SettingsModel) {
        // The list container is styled before the model is bound. The tag serves as the list's
        // identifier.
        binding?.component?.let { applyStyleEntity(it, styling.listStyle) }
        binding?.component?.let {
            it.bindModel(
                it.tag?.toString(),
                settingsModel.listModel,
                clickCallbacks = createCardListener()
            )
        }
    }

    /**
     * Each dialog text falls back in order: the dialog model's text, then the resource lookup by
     * key, then the bundled string resource.
     */
    private fun showLogOutDialog(dialogModel: LogOutDialogModel?) {
        DialogManager.showAlertDialog(
            childFragmentManager,
            AlertDialogFragmentParams(
                title = dialogModel?.title?.text ?: amcnResources.getTitle("settings_log_out_dialog_title") ?: getString(
                    R.string.settings_log_out_dialog_title
                ),
                message = dialogModel?.message?.text ?: amcnResources.getTitle("settings_log_out_dialog_message") ?: getString(
                    R.string.settings_log_out_dialog_message
                ),
                positiveButton = dialogModel?.positiveButton?.text ?: amcnResources.getTitle("settings_log_out_dialog_positive_button") ?: getString(
                    R.string.settings_log_out_dialog_positive_button
                ),
                negativeButton = dialogModel?.negativeButton?.text ?: amcnResources.getTitle("settings_log_out_dialog_negative_button") ?: getString(
                    R.string.settings_log_out_dialog_negative_button
                )
            )
        )
    }
    private fun observeSettings() {
        viewModel.settingsLiveData.observe(viewLifecycleOwner) {
            if(it != null) {
                // The language code goes to the styling before this emission's title and list are
                // bound.
                it.languageCode?.let {
                    styling.setLanguageCode(it);
                }
                // A "subscription" type pops this screen from the parent container and opens the
                // subscription screen with this fragment's own route path and extras. Nothing is
                // bound in that case.
                if (it.type == "subscription") {
                    val manager = parentFragment?.childFragmentManager ?: activity?.supportFragmentManager
                    router.popScreenFrom(manager, getParentViewId())
                    router.openScreen(
                        it.type,
                        getRouteModel()?.path,
                        NavigationAction.Replace, manager, getParentViewId(),
                        false,
                        true,
                        extras = getExtras()
                    )
                } else {
                    it.backgroundImage?.let {
                        binding?.image?.setModel(it)
                    }
                    bindTitle(it.title)
                    bindList(it)
                    // The first item's button drives the log-out button. With no items, or no
                    // button on that item, the button is hidden.
                    bindLogOutButton(it.items.firstOrNull()?.button,it.logOutDialog)

                }


            }
        }
    }
    private fun observeNavigation() {
        viewModel.events.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SettingsState.SignedOutState -> {
                    // Does nothing when no settings have arrived yet or the first item has no
                    // navigation route.
                    viewModel.settingsLiveData.value?.let {
                        it.items.firstOrNull()?.navigationRoute?.let {
                            router.openFullScreen(
                                it.microAppType,
                                it.endpoint,
                                NavigationAction.ClearAndReplace,
                                extras = it.extras
                            )
                        }
                    }
                }
                else -> Unit
            }
        }
    }
    /**
     * A second observer on the same events. For a signed-out state, at most one of the two
     * navigates, depending on whether the first item has a route. If the settings are null or have
     * no items, neither one does.
     */
    private fun observeLogOutNavigation() {
        viewModel.events.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SettingsState.SignedOutState -> {
                    viewModel.settingsLiveData.value?.takeIf { it.items.firstOrNull()?.navigationRoute == null }?.let {
                        // On sign out, the last item's button route opens full screen and clears
                        // the stack, unless the first item's route is set, which observeNavigation opens.
                        it.items.lastOrNull()?.button?.navigationRoute?.let {
                            router.openFullScreen(
                                it.microAppType,
                                it.endpoint,
                                NavigationAction.ClearAndReplace,
                                extras = it.extras
                            )
                        }
                    }
                }
                else -> Unit
            }
        }
    }
}
