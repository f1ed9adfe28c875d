/*
 * Shows the downloads settings screen. It inflates the settings layout, then watches the view
 * model's state to fill the title, the card list and the sections bar. Card clicks lead to
 * navigation, the wifi-only toggle or a delete confirmation. A deletion event from the view model
 * opens a dialog whose OK reloads the state. The injected fields resolve through
 * SettingsComponent's Koin application. The binding exists only between createContentView and
 * onDestroyView, so every use goes through the nullable binding.
 */
package com.dravetec.microapp.settings

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.CardActionType
import com.dravetec.components.card.model.ClickType
import com.dravetec.components.card.model.TextCardModel
import com.dravetec.components.card.model.ToggleCardModel
import com.dravetec.components.sections_bar.model.SectionsBarModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.content_compiler.ScreenWidthClass
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.MessagesProvider
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.utils.AppUtils
import com.dravetec.core.utils.EventObserver
import com.dravetec.core.utils.UiUtils
import com.dravetec.dialogs.pop_up.PopUpDialog
import com.dravetec.dialogs.pop_up.PopUpDialog.Options.DialogType
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.R
import com.dravetec.microapp.databinding.SectionsBarBinding
import com.dravetec.microapp.settings.model.SettingsModel
import com.dravetec.microapp.settings.di.SettingsComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class DownloadsSettingsFragment : BaseFragment<DownloadsSettingsViewModel, ScreenStyleProvider>(), SettingsComponent {

    companion object;

    override val styling: ScreenStyleProvider by inject()
    private var binding: SectionsBarBinding? = null

    /**
     * The view model receives the route model and the EXTENDED display mode as parameters, and
     * ownerProducer scopes it to this fragment rather than the activity.
     */
    override val viewModel: DownloadsSettingsViewModel by viewModel(
        ownerProducer = { this },
        parameters = { parametersOf(getRouteModel(), SettingsDisplayMode.EXTENDED) },
    )

    override val router: ScreenRouter by inject()

    val messagesProvider: MessagesProvider by inject()

    override val remoteAppConfig: AppConfig by inject()

    override val amcnResources: AmcnResources by inject()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The settings layout is bound as a SectionsBarBinding and kept until onDestroyView sets
        // it back to null.
        binding = SectionsBarBinding.bind(
            inflater.inflate(R.layout.settings, container, false),
        )
        return binding?.root
    }

    private fun setTitleText(text: String?) {
        // A null title leaves the previous text and style as they were.
        text?.let {
            binding?.titleText?.applyTextStyle(styling.titleStyle)
            binding?.titleText?.text = it
        }
    }

    private fun updateSectionsBar(model: SectionsBarModel?) {
        model?.let {
            // The sections bar's tag, as text, is its key; a null tag becomes the string "null".
            binding?.sectionsBar?.bind(binding?.sectionsBar?.tag.toString(), it)
        }
    }

    private fun updateSettingsList(model: SettingsModel) {
        binding?.listComponent?.run {
            // The list view's tag is the default key, and every card click goes to
            // handleCardClick.
            bindModel(
                defaultKey = tag?.toString(),
                listModel = model.cards,
                clickCallbacks = object : CardClickCallbacks<BaseMobileCardModel> {
                    override fun onCardClickListener(cardModel: BaseMobileCardModel) {
                        handleCardClick(cardModel)
                    }
                },
            )
        }
    }

    private fun handleCardClick(model: BaseMobileCardModel) {
        when {
            // A null click type counts as navigation. Text cards navigate, toggle cards set
            // wifi-only and other card kinds do nothing. The DELETE check runs only for other
            // click types, so a NAVIGATION card whose info is DELETE never opens the confirmation.
            model.clickType == ClickType.NAVIGATION || model.clickType == null -> {
                when (model) {
                    is TextCardModel -> navigateTo(model.metaData?.navigationRoute)
                    is ToggleCardModel -> handleToggle(model)
                    else -> Unit
                }
            }

            model.info == CardActionType.DELETE -> showUserConfirmationDialog()
        }
    }

    private fun navigateTo(model: NavigationRouteModel?) {
        model?.let { dest ->
            val fragmentManager = parentFragment?.childFragmentManager ?: activity?.supportFragmentManager
            // The screen is pushed into this fragment's parent container. It uses the parent
            // fragment's child manager when there is a parent fragment, otherwise the activity's
            // manager.
            router.openScreen(
                screenName = dest.microAppType,
                contentUrl = dest.endpoint,
                navigationAction = NavigationAction.Push,
                fragmentManager = fragmentManager,
                containerId = getParentViewId(),
                fullscreen = dest.isFullscreen,
                screenDesignType = dest.screenDesignType,
                contentId = dest.contentId,
            )
        }
    }

    private fun handleToggle(model: BaseMobileCardModel) {
        // Only the "wifi_only" selection group is acted on, and its isSelected becomes the new
        // setting.
        model.state?.let { state ->
            if (state.selectionGroup == "wifi_only") {
                viewModel.setWifiOnly(state.isSelected)
            }
        }
    }

    private fun showUserConfirmationDialog() {
        // The confirmation is shown with an empty title, and its answer is not handled in this
        // fragment.
        PopUpDialog.show(
            popUpType = DialogType.Delete_Downloads,
            id = "downloads_pop_up",
            title = "",
            fragmentManager = parentFragmentManager,
        )
    }

    private fun showDeletedDialog() {
        // The localized "downloads_deleted" title is used unless it is missing or empty; in that
        // case the bundled string is used.
        val title = messagesProvider
            .getLanguageMessages()
            ?.getTitle("downloads_deleted")
            ?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.downloads_deleted)

        // OK reloads the view model so the list shows the state after deletion.
        AlertDialog.Builder(context)
            .setMessage(title)
            .setPositiveButton(
                amcnResources.getTitle("ok") ?: getString(R.string.ok),
            ) { _, _ -> viewModel.reload() }
            .show()
    }

    private fun observeState() {
        // Tied to viewLifecycleOwner, so updates stop with the view; a null model is skipped.
        viewModel.state.observe(viewLifecycleOwner) { settingsModel ->
            settingsModel?.let {
                setTitleText(it.title)
                updateSettingsList(it)
                updateSectionsBar(it.sectionsBar)
            }
        }
    }

    private fun observeDownloadsDeleted() {
        // Each event shows the deleted dialog; the event's content is not read.
        viewModel.events.observe(viewLifecycleOwner, EventObserver { showDeletedDialog() })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the show action in onResume, as the settings screen does.
        router.sendAction(null, "hide-mvpd-logo")
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so a view that is paused and resumed sends show more than once
        // before onDestroyView sends hide.
        router.sendAction(
            screenName = null,
            action = "show-mvpd-logo",
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers start here, once the view and binding exist, so their callbacks can reach the
        // views.
        observeState()
        observeDownloadsDeleted()

        // Screens narrower than SW_600 get extra top padding above the title.
        if (UiUtils.getScreenSizeCategory(requireContext()) != ScreenWidthClass.SW_600) {
            binding?.titleText?.let {
                // Only the top padding changes: 60dp in pixels, for example 180 px at a density of
                // 3.
                it.setPadding(
                    it.paddingLeft,
                    AppUtils.dpToPx(60f, it.resources).toInt(),
                    it.paddingRight,
                    it.paddingBottom,
                )
            }
        }
    }
}
