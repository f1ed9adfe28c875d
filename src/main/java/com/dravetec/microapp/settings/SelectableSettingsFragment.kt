/*
 * Shows a list of selectable setting cards under an optional header, and passes each card tap to
 * the view model as a download quality choice. The view model is built with the route model and
 * SELECTABLE mode. onViewCreated starts observing its state, and each non-null emission restyles
 * the header and rebinds the cards. The binding exists only between createContentView and
 * onDestroyView, so every view access uses nullable calls.
 */
package com.dravetec.microapp.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.content_compiler.ScreenWidthClass
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.utils.AppUtils
import com.dravetec.core.utils.UiUtils
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.LayoutIds
import com.dravetec.microapp.databinding.ListTextBinding
import com.dravetec.microapp.settings.di.SettingsComponent
import com.dravetec.microapp.settings.model.SettingsModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelectableSettingsFragment : BaseFragment<DownloadsSettingsViewModel, ScreenStyleProvider>(), SettingsComponent {
    override val styling : ScreenStyleProvider by inject()
    /**
     * Created lazily on first access, with the route model and SettingsDisplayMode.SELECTABLE
     * passed as parameters in that order.
     */
    override val viewModel: DownloadsSettingsViewModel by viewModel { parametersOf(getRouteModel(), SettingsDisplayMode.SELECTABLE) }
    override val router: ScreenRouter by inject()
    override val remoteAppConfig by inject<AppConfig>()
    override val amcnResources: AmcnResources by inject()

    /**
     * Null outside the view's lifetime, so any call made through it while null does nothing.
     */
    private var binding: ListTextBinding? = null

    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = ListTextBinding.bind(inflater.inflate(LayoutIds.LIST_TEXT, container, false))
        return binding?.root
    }

    private fun handleCardSelection(model: BaseMobileCardModel?) {
        // The selection state's name serves as the quality key; it is null when the model or its
        // selectionState is null, and that null is still passed on.
        val qualityKey = model?.state?.selectionName
        viewModel.setDownloadQuality(qualityKey)
    }

    private fun showHeader(title: String?) {
        // A null title leaves the header's earlier text and style unchanged.
        title?.let {
            binding?.text?.applyTextStyle(styling.backgroundStyle)
            binding?.text?.text = it
        }
    }

    private fun bindItems(settings: SettingsModel) {
        binding?.component?.let {
            // The component's own tag, as a string, is passed as the first argument; a null tag
            // passes null.
            it.bindModel(
                it.tag?.toString(),
                settings.cards,
                clickCallbacks = createCardClickListener()
            )
        }
    }

    /**
     * A new callback is built on each bind; it only forwards the tapped card to
     * handleCardSelection.
     */
    private fun createCardClickListener(): CardClickCallbacks<BaseMobileCardModel> {
        return object : CardClickCallbacks<BaseMobileCardModel> {
            override fun onCardClickListener(cardModel: BaseMobileCardModel) {
                handleCardSelection(cardModel)
            }
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Bound to viewLifecycleOwner, so updates stop once the view is destroyed; null states
            // are skipped.
            viewModel.state.observe(viewLifecycleOwner) {
                it?.apply {
                    showHeader(it.title)
                    bindItems(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()

        // Extra top spacing for the header on screens narrower than sw600
        if (UiUtils.getScreenSizeCategory(requireContext()) != ScreenWidthClass.SW_600) {
            binding?.text?.let {
                it.setPadding(
                    it.paddingLeft,
                    AppUtils.dpToPx(60F, it.resources).toInt(),
                    it.paddingRight,
                    it.paddingBottom
                )
            }
        }
    }

    companion object
}
