/*
 * Shows one tab of a network page as a list of lists whose header categories page their own cards.
 * The view model is built from the parent page's route and the Callback in arguments.
 * onViewCreated binds each list of lists it emits, sending card taps to openCard and More picks
 * through a pop-up to onOptionPicked. A header pick cancels pagingJob, stores the position and
 * collects the view model's pager flow into that list's adapter. scrollStateHolder carries scroll
 * positions across recreation via onCreate and onSaveInstanceState.
 */
package com.dravetec.microapp.network_detail.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.dravetec.base.common.Callback
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.category_picker.model.CategoryPickerModel
import com.dravetec.components.list_of_lists.scroll_state.ScrollStateHolder
import com.dravetec.components.popUp.PopUpFragment
import com.dravetec.components.popUp.model.PopUpListModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.databinding.FrameListBinding
import com.dravetec.microapp.network_detail.NetworkDetailStyling
import com.dravetec.microapp.network_detail.di.NetworkDetailComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * One tab of a network page: the lists its tab callback loads, a category picked in a list's
 * header paging that list's cards.
 */
internal class NetworkDetailTabFragment :
    BaseFragment<NetworkDetailTabViewModel, NetworkDetailStyling>(),
    NetworkDetailComponent,
    ScrollStateHolder.ScrollStateListener {

    /**
     * The Callback is read back from arguments on every access, not cached. The suppression is
     * there because getParcelable(String) is deprecated.
     */
    @Suppress("DEPRECATION")
    private val tabCallback: Callback? get() = arguments?.getParcelable(TAB_CALLBACK)

    /** The tab's lists load through its view model, made with the network page's route and the tab's callback. */
    override val viewModel: NetworkDetailTabViewModel by viewModel {
        // When there is no BaseFragment parent, the route falls back to a default RouteModel().
        parametersOf((parentFragment as? BaseFragment<*, *>)?.getRouteModel() ?: RouteModel(), tabCallback)
    }
    override val styling: NetworkDetailStyling by inject()
    override val router: ScreenRouter by inject()
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()

    private var binding: FrameListBinding? = null
    private lateinit var scrollStateHolder: ScrollStateHolder
    /**
     * Holds the running pager collection so that a new header pick can cancel it before starting
     * another.
     */
    private var pagingJob: Job? = null

    /**
     * More than one supertype supplies getKoin, so Kotlin requires a choice; the by inject()
     * fields here resolve through NetworkDetailComponent.
     */
    override fun getKoin() = super<NetworkDetailComponent>.getKoin()

    /**
     * Keys the list by tab position, so position 2 gives network_tab_2. With arguments but no
     * position the key is network_tab_0, and with no arguments at all it is network_tab_null.
     */
    override fun getListKey(): String = "network_tab_${arguments?.getInt(TAB_POSITION)}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate from the saved bundle, so it exists before onViewCreated attaches it
        // and outlives each view.
        scrollStateHolder = ScrollStateHolder(savedInstanceState)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrameListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        scrollStateHolder.save(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.lists?.release()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.lists?.let { scrollStateHolder.attach(it, this) }
        // The picked genre, kept by the view model, is selected in the lists' pickers before they bind, so a
        // rebuilt view pages that genre again.
        viewModel.getSelectedCategoryPositionLiveData().observe(viewLifecycleOwner) { position ->
            viewModel.getListOfListsLiveData().value?.lists?.forEach { (it.listHeaderModel?.headerModel as? CategoryPickerModel)?.selectItem(position) }
        }
        viewModel.getListOfListsLiveData().observe(viewLifecycleOwner) { listOfLists ->
            binding?.lists?.bind(
                binding?.lists?.tag.toString(),
                listOfLists,
                scrollStateHolder,
                isBinding = true,
                callbacks = object : CardClickCallbacks<BaseMobileCardModel> {
                    override fun onCardClickListener(cardModel: BaseMobileCardModel) {
                        openCard(cardModel)
                    }

                    // A card's More opens its options in the pop-up, whose picks are acted on as the table list does.
                    override fun onModalOptionsClickListener(cardModel: BaseMobileCardModel) {
                        cardModel.listModel?.let { options ->
                            PopUpFragment.newInstance(popUpListModel = PopUpListModel(popUpListModel = options))
                                .show(parentFragmentManager, ::onOptionPicked)
                        }
                    }
                },
                onHeaderItemSelected = { adapter, callback, position ->
                    pagingJob?.cancel()
                    viewModel.setSelectedCategoryPosition(position)
                    if (adapter != null && callback != null) {
                        // Launched in the view lifecycle scope, so the collection ends with the
                        // view even if pagingJob is never cancelled.
                        pagingJob = viewLifecycleOwner.lifecycleScope.launch {
                            // collectLatest drops an unfinished submitData when the pager emits
                            // new data.
                            viewModel.getListPagerFlow(callback, position).collectLatest { adapter.submitData(it) }
                        }
                    }
                },
            )
        }
    }

    private fun openCard(cardModel: BaseMobileCardModel) {
        // When this tab sits inside the network page, it uses the parent's fragment manager and
        // container, so the new screen goes into the page's container rather than the tab's.
        // Otherwise it uses this fragment's own.
        router.openModel(
            cardModel.metaData?.navigationRoute,
            parentFragment?.parentFragmentManager ?: parentFragmentManager,
            parentFragment?.getParentViewId() ?: getParentViewId(),
            NavigationAction.Push,
        )
    }

    private fun onOptionPicked(cardModel: BaseMobileCardModel) {
        val button = (cardModel as? OptionCardModel)?.optionButton
        when {
            // Share is checked first, on the route's microAppType, so a share card never reaches
            // the watch list branches.
            cardModel.metaData?.navigationRoute?.microAppType == "share" -> share(cardModel.metaData?.navigationRoute?.endpoint)
            // Watch list changes need an OptionCardModel with an optionButton; any other card with
            // these actions falls through to openCard.
            button != null && cardModel.clickAction == ClickAction.WatchListAdd -> viewModel.addToWatchList(button)
            button != null && cardModel.clickAction == ClickAction.WatchListRemove -> viewModel.removeFromWatchList(button)
            else -> openCard(cardModel)
        }
    }

    companion object {
        private const val TAB_CALLBACK = "tab_callback"
        private const val TAB_POSITION = "tab_position"

        fun newInstance(callback: Callback?, position: Int): NetworkDetailTabFragment =
            NetworkDetailTabFragment().apply {
                arguments = bundleOf(TAB_CALLBACK to callback, TAB_POSITION to position)
            }
    }
}
