/*
 * Shows one page of an explore screen: a secondary tab bar over a pager, and a vertical list of
 * lists whose rows hold cards, all driven by LiveData from ExplorePageViewModel. onViewCreated
 * registers the observers and then asks the view model to load the tab bar from the Callback and
 * TabBarModel that newInstance put in the arguments. A card click leads to sharing, a description
 * fragment result, a watch-list update, or router navigation in the grandparent fragment's
 * manager. Picking a category cancels the running paging coroutine and starts a new one that feeds
 * that row's adapter. Scroll positions live in a ScrollStateHolder that is created in onCreate,
 * saved with the instance state and restored after the list first lays out.
 */
package com.dravetec.microapp.explore.pager

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.base.common.Callback
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.mobile.ImageCardView
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.InfoDetailsCardModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.category_picker.model.CategoryPickerModel
import com.dravetec.components.list.ListComponent
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.components.list_of_lists.scroll_state.ScrollStateHolder
import com.dravetec.components.popUp.PopUpFragment
import com.dravetec.components.popUp.model.PopUpListModel
import com.dravetec.components.tabBar.model.TabBarModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.utils.EventObserver
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.databinding.MotionTabsBinding
import com.dravetec.microapp.explore.ExploreStyleProvider
import com.dravetec.microapp.explore.di.ExploreKoinComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

/**
 * Besides the base fragment, it takes scroll-state events from the list and link clicks from image
 * cards through onLinkClick.
 */
internal class ExplorePageFragment : BaseFragment<ExplorePageViewModel, ExploreStyleProvider>(),
    ScrollStateHolder.ScrollStateListener,
    ImageCardView.ImageCardListener,
    ExploreKoinComponent {
    private val styleProvider: ExploreStyleProvider by inject()
    private val pageViewModel: ExplorePageViewModel by viewModel()
    /**
     * Read lazily from the arguments. It is null when there are no arguments or the stored
     * parcelable is not a Callback.
     */
    private val callback: Callback? by lazy {
        arguments?.getParcelable("CALLBACK_KEY") as? Callback
    }
    private val childTabModel: TabBarModel? by lazy {
        arguments?.getParcelable("CHILD_TAB_KEY") as? TabBarModel
    }
    override val router: ScreenRouter by inject()
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()

    /**
     * Assigned in onCreate. Every later use, from onViewCreated to onSaveInstanceState, depends on
     * that having run first.
     */
    private lateinit var scrollStateHolder: ScrollStateHolder
    /**
     * Nulled in onDestroyView, and every use goes through safe calls. Observer or post callbacks
     * that run without a view therefore do nothing.
     */
    private var binding: MotionTabsBinding? = null
    /**
     * The coroutine that collects paging data for the selected category. It is kept so that a new
     * category pick can cancel the old collection before starting its own.
     */
    private var pagingJob: Job? = null
    /**
     * Remembers the listener currently installed on the outer list, so each re-bind can remove it
     * before adding a new one instead of stacking duplicates.
     */
    private var childAttachListener: RecyclerView.OnChildAttachStateChangeListener? = null
    /**
     * Installed on each ListComponent row. Cards get this fragment as their callback target only
     * while attached, and their callbacks are cleared again on detach.
     */
    private val cardAttachListener =
        object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {
                if (view is ImageCardView) {
                    view.clearCallbacks()
                }
            }

            override fun onChildViewAttachedToWindow(view: View) {
                if (view is ImageCardView) {
                    view.setImageCardCallbacks(this@ExplorePageFragment)
                }
            }
        }

    override val styling: ExploreStyleProvider
        get() = styleProvider

    override val viewModel: ExplorePageViewModel
        get() = pageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation. Otherwise the holder starts from the saved
        // scroll positions.
        scrollStateHolder = ScrollStateHolder(savedInstanceState)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return MotionTabsBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the scroll positions alongside the fragment's own state so onCreate can hand them
        // back to a new holder.
        scrollStateHolder.saveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.TRANSPARENT)
        // The tab and list observers are registered before loadListData asks the view model to
        // load the data they render.
        observeChildTabs()
        initListOfList()
        loadListData()

        observeModalOptions()

        // -1 is only the result when there are no arguments at all. With arguments but no such
        // key, getInt returns 0, which selects the first tab.
        pageViewModel.setSelectedPosition(
            arguments?.getInt("page_fragment_primary_tab_index") ?: -1,
        )
        observeExplorePage()
    }

    /**
     * Concatenates every card's analytics nid across all lists, in order, and turns the list's
     * hashCode into a string. Identical nid sequences give the same key, and it is null before
     * listOfLists has a value.
     */
    override fun buildAnalyticsKey(): String? {
        return pageViewModel.listOfLists.value
            ?.lists
            ?.map { it.cardModels }
            ?.flatten()
            ?.map { it.analytics?.nid }?.hashCode()?.toString()
    }

    /**
     * Same "show_description" result as a ShowMoreDescription card click in onCardClick, but with
     * need_to_blur set to false instead of true.
     */
    override fun onLinkClick(linkText: String) {
        setFragmentResult(
            "show_description",
            bundleOf(
                "show_description" to true,
                "text_key" to linkText,
                "need_to_blur" to false,
            ),
        )
    }

    private fun observeModalOptions() {
        // Each ListModel delivered through the EventObserver opens a pop-up of its cards.
        pageViewModel.options.observe(
            viewLifecycleOwner,
            EventObserver { listModel: ListModel ->
                showPopUpForList(listModel)
            },
        )
    }

    private fun initListOfList() {
        // The scroll listener is attached once, before any data arrives, and is not re-attached on
        // later emissions.
        binding?.lists?.let { scrollStateHolder.attachListener(it, this@ExplorePageFragment) }
        pageViewModel.apply {
            listOfLists.observe(
                viewLifecycleOwner,
            ) { listOfListsModel ->
                listOfListsModel?.let {
                    bindListOfLists(it)
                    // Runs on every non-null emission. It rebuilds the rows with the view's tag as
                    // key, then re-installs the child listeners and schedules a scroll restore.
                    binding?.lists?.bind(
                        binding?.lists?.tag.toString(),
                        it,
                        scrollStateHolder,
                        true,
                        createCardCallbacks(),
                        { adapter: PagingDataAdapter<BaseMobileCardModel, *>?, listCallback: Callback?, position: Int ->
                            if (pagingJob?.isActive == true) {
                                // Stops collection for the previously picked category so its pages
                                // cannot land in the adapter after the new category's.
                                pagingJob?.cancel()
                            }
                            // The position is recorded even when listCallback is null. In that
                            // case no new paging is started and the old job stays cancelled.
                            pageViewModel.setSelectedCategoryPosition(position)
                            if (listCallback != null) {
                                pagingJob =
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        // Clear the items of the previous category before loading the new one
                                        if (adapter != null && adapter.itemCount > 0) {
                                            // Submitting empty data and forcing a refresh blanks
                                            // the row at once, instead of showing old items until
                                            // the first new page arrives.
                                            adapter.submitData(PagingData.empty())
                                            adapter.notifyDataSetChanged()
                                        }
                                        // collectLatest drops the handling of an older PagingData
                                        // as soon as a newer one is emitted.
                                        pageViewModel.getListPagerFlow(listCallback, position)
                                            .collectLatest { pagingData ->
                                                adapter?.submitData(pagingData)
                                            }
                                    }
                            }
                        },
                    )
                    // Re-installed on each bind. addChildAttachListener removes the previous
                    // instance first.
                    addChildAttachListener()
                    attachListOfListsListener()
                }

                // A null model or empty lists makes the list INVISIBLE, which hides it but keeps
                // its layout space, unlike GONE.
                val hasData = listOfListsModel?.lists?.isNotEmpty() == true
                setListVisibility(hasData)
            }
        }
    }

    private fun loadListData() {
        pageViewModel.onTabBarLoaded(
            callback,
            childTabModel,
        )
    }

    private fun observeChildTabs() {
        pageViewModel.apply {
            tabBar.observe(
                viewLifecycleOwner,
            ) { tabBarModel ->
                tabBarModel?.let {
                    // Null tab bar values are ignored, so the current tabs stay as they are.
                    updateTabAdapter(it)
                }
            }
        }
    }

    private fun onModalOptionsClick(listModel: ListModel) {
        pageViewModel.loadOptionsWatchList(listModel)
    }

    private fun createCardCallbacks(): CardClickCallbacks<BaseMobileCardModel> =
        object : CardClickCallbacks<BaseMobileCardModel> {
            override fun onCardClickListener(cardModel: BaseMobileCardModel) {
                this@ExplorePageFragment.onCardClick(cardModel)
            }

            override fun onModalOptionsClickListener(cardModel: BaseMobileCardModel) {
                // Only cards carrying a ListModel can open the options; for others the click is
                // dropped.
                cardModel.listModel?.run { onModalOptionsClick(this) }
            }
        }

    private fun onCardClick(cardModel: BaseMobileCardModel) {
        // A "share" route is checked first and wins over every other click action, including
        // watch-list and navigation.
        if (cardModel.metaData?.navigationRoute?.microAppType == "share") {
            share(cardModel.metaData?.navigationRoute?.endpoint)
        } else {
            // Only InfoDetailsCardModel cards with the ShowMoreDescription action send their
            // description text upward. Other cards with that action fall through to
            // handleCardAction.
            if (cardModel.clickAction == ClickAction.ShowMoreDescription && cardModel is InfoDetailsCardModel) {
                setFragmentResult(
                    "show_description",
                    bundleOf(
                        "show_description" to true,
                        "text_key" to cardModel.description?.text,
                        "need_to_blur" to true,
                    ),
                )
            } else {
                handleCardAction(cardModel)
            }
        }
    }

    /**
     * A card can trigger both a watch-list change and navigation: the watch-list step runs first,
     * then any navigation route is opened.
     */
    private fun handleCardAction(cardModel: BaseMobileCardModel) {
        when (cardModel) {
            is OptionCardModel -> {
                cardModel.optionButton?.also { button ->
                    handleWatchListAction(cardModel.clickAction, button)
                }
            }

            is InfoDetailsCardModel -> {
                // Picks the first button whose toggled state's analytics marks it as the
                // watch-list button. Without one, the watch list is left alone.
                val button =
                    cardModel.buttons?.firstOrNull { it.toggled?.analytics?.isWatchlistButton == true }
                if (button != null) handleWatchListAction(cardModel.clickAction, button)
            }

            else -> {}
        }
        cardModel.metaData?.navigationRoute?.also { navigationRouteModel ->
            val parentFragment = parentFragment
            // The new screen replaces content in the grandparent fragment's child manager, inside
            // the container id found from the parent. Both values are null when there is no
            // parent.
            val parentFragmentManager =
                parentFragment?.parentFragment?.childFragmentManager
            val parentViewId = parentFragment?.getParentViewId()
            router.openScreen(
                screenName = navigationRouteModel.microAppType,
                contentUrl = navigationRouteModel.endpoint,
                navigationAction = NavigationAction.Replace,
                fragmentManager = parentFragmentManager,
                containerId = parentViewId,
                fullscreen = navigationRouteModel.isFullscreen,
                modal = navigationRouteModel.modal,
                screenDesignType = navigationRouteModel.screenDesignType,
                contentId = navigationRouteModel.contentId,
            )
        }
    }

    private fun handleWatchListAction(
        clickAction: ClickAction?,
        button: ButtonModel,
    ) {
        // Any action other than add or remove, including null, leaves the watch list unchanged.
        when (clickAction) {
            ClickAction.WatchListAdd -> pageViewModel.onAddToWatchList(button)
            ClickAction.WatchListRemove -> pageViewModel.onRemoveFromWatchList(button)
            else -> { }
        }
    }

    private fun updateTabAdapter(tabBarModel: TabBarModel) {
        // An empty tab list hides the tab bar, while the pager is still set up.
        binding?.childTabBar?.visibility =
            if (tabBarModel.tabs.isEmpty()) View.GONE else View.VISIBLE
        // The first emission creates the adapter. Later emissions push the new model into the
        // existing tab bar and adapter so the pager is not rebuilt.
        if (binding?.pager?.adapter == null) {
            binding?.pager?.adapter =
                ExploreTabAdapter(tabBarModel)
        } else {
            binding?.childTabBar?.setModel(tabBarModel)
            (binding?.pager?.adapter as? ExploreTabAdapter)?.setTabBarModel(
                tabBarModel,
            )
        }
        // Called on every emission. Picking a tab resets the list, moves the pager and view model
        // to that tab, and forgets the chosen category.
        binding?.pager?.let { pager ->
            binding?.childTabBar?.setup(
                binding?.childTabBar?.tag.toString(),
                tabBarModel,
                pager,
                { position ->
                    binding?.lists?.reset()
                    setPrimaryTabIndex(position)
                    pageViewModel.clearSelectedCategoryPosition()
                },
            )
        }
        // The adapter is null only when the binding is gone, so this skips selection once the view
        // has been destroyed.
        if (binding?.pager?.adapter != null) {
            selectSecondaryTab(tabBarModel)
        }
    }

    private fun setPrimaryTabIndex(position: Int) {
        // -1 means "no primary tab" and is ignored.
        if (position != -1) {
            pageViewModel.selectTab(position)
            binding?.pager?.setCurrentItem(position)
        }
    }

    private fun selectSecondaryTab(tabBarModel: TabBarModel) {
        // A non-zero child tab position already held by the view model overrides the position
        // given in the arguments.
        if (pageViewModel.getChildTabPosition() != 0) {
            binding?.childTabBar?.selectTabAt(pageViewModel.getChildTabPosition())
            return
        }
        // Starts from the index argument, defaulting to 0, and lets a tab name override it. For
        // example, index 2 with a key that findTabIndexByName cannot resolve to a number stays 2.
        var viewPagerPosition = arguments?.getInt("secondary_tab_index") ?: 0
        arguments?.getString("secondary_tab_key")?.let {
            viewPagerPosition = binding?.childTabBar?.findTabIndexByName(it) ?: viewPagerPosition
        }

        // Position 0 is applied at once, and only if that tab exists. Any other position waits for
        // the tab bar's next layout, and the listener removes itself so it fires only once.
        if (viewPagerPosition == 0) {
            tabBarModel.tabs.getOrNull(viewPagerPosition)?.let {
                setPrimaryTabIndex(viewPagerPosition)
            }
        } else {
            binding?.childTabBar?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    binding?.childTabBar?.selectTabAt(viewPagerPosition)
                }
            })
        }
    }

    private fun bindListOfLists(listOfListsModel: ListOfListsModel) {
        // Skipped entirely until a category position has been stored.
        pageViewModel.selectedCategoryPosition.value?.let { categoryPosition ->
            listOfListsModel.lists.forEach { listModel ->
                val categoryPickerModel =
                    listModel.listHeaderModel?.headerModel as? CategoryPickerModel
                val numberOfItemsSelected = categoryPickerModel?.items?.size ?: 0

                // A stored position equal to the item count is one past the end. With 3 items and
                // position 3, index 2 is selected and marked, while a position of 1 selects index
                // 1 directly.
                if (numberOfItemsSelected == categoryPosition) {
                    categoryPickerModel?.selectItem(categoryPosition - 1)
                    categoryPickerModel?.items?.getOrNull(categoryPosition - 1)?.isSelected = true
                } else {
                    categoryPickerModel?.selectItem(categoryPosition)
                }
            }
        }
    }

    private fun setListVisibility(hasData: Boolean) {
        // Called by the listOfLists observer on every emission, including null ones.
        binding?.lists?.visibility = if (hasData) View.VISIBLE else View.INVISIBLE
    }

    private fun observeExplorePage() {
        // Forwards every explorePage value unchanged to the parent through a fragment result under
        // "list_of_list_key".
        pageViewModel.explorePage.observe(
            viewLifecycleOwner,
        ) { exploreTwoTierModel ->
            setFragmentResult(
                "list_of_list_key",
                bundleOf(
                    "list_of_list_key" to exploreTwoTierModel,
                ),
            )
        }
    }

    private fun addChildAttachListener() {
        // Removes the listener from the previous bind before adding a new one, so each row
        // receives cardAttachListener only once.
        childAttachListener?.let { binding?.lists?.removeOnChildAttachStateChangeListener(it) }
        binding?.lists?.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewDetachedFromWindow(view: View) {
                    if (view is ListComponent) {
                        view.removeChildAttachListener(cardAttachListener)
                    }
                }

                override fun onChildViewAttachedToWindow(view: View) {
                    if (view is ListComponent) {
                        view.addChildAttachListener(cardAttachListener)
                    }
                }
            }.also { childAttachListener = it },
        )
    }

    // Restores the scroll state once the list and its first child have been laid out
    private fun attachListOfListsListener(): Boolean =
        binding?.lists?.let { lists ->
            lists.post {
                // The two nested posts let the list and then its first child finish layout before
                // restoring. With no children yet, nothing is restored, and the outer result is
                // false when the binding is gone.
                lists.children.firstOrNull()?.post { restoreScrollState() }
            }
        } ?: false

    private fun restoreScrollState() {
        // Returns early if the view was destroyed between posting and running.
        val binding = binding ?: return
        binding.lists?.let { scrollStateHolder.restoreState(it, this@ExplorePageFragment) }
    }

    private fun showPopUpForList(listModel: ListModel) {
        // A card picked in the pop-up goes through the same onCardClick path as a card tapped in
        // the list.
        PopUpFragment.newInstance(popUpListModel = PopUpListModel(listModel))
            .show(
                parentFragmentManager,
                onCardSelected = { card ->
                    onCardClick(card)
                },
            )
    }

    companion object {
        /**
         * Writes the argument keys that the lazy properties, onViewCreated and selectSecondaryTab
         * read back. A null index is stored as 0, and is_modal is not read in this class.
         */
        fun newInstance(
            callback: Callback?,
            childTabModel: TabBarModel?,
            index: Int?,
            tabKey: String?,
            isModal: Boolean,
            primaryTabIndex: Int,
        ) = ExplorePageFragment().apply {
            arguments =
                Bundle().apply {
                    putParcelable("CALLBACK_KEY", callback)
                    putParcelable("CHILD_TAB_KEY", childTabModel)
                    putInt("secondary_tab_index", index ?: 0)
                    putString("secondary_tab_key", tabKey)
                    putBoolean("is_modal", isModal)
                    putInt("page_fragment_primary_tab_index", primaryTabIndex)
                }
        }
    }
}
