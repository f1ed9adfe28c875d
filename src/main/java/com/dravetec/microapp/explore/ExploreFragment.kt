/*
 * Runs the explore screen: a search field above a tab bar and a paged content area, with a
 * search-result list, a blurred overlay and a header that a motion layout can collapse. Each piece
 * of the view is driven by a LiveData on ExploreViewModel, and every observer is tied to the view
 * lifecycle. Typing a query hides the pager and starts a search, and results come back through
 * pages and loading. Child fragments post description and page results through the child fragment
 * manager, which toggles the blur, the back-press handler and the view model cache. A card click
 * either shares, changes the watch list, navigates, or asks for modal options that come back as a
 * watchList event.
 */
package com.dravetec.microapp.explore

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.ViewExtensions
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.InfoDetailsCardModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.components.list_of_lists.scroll_state.ScrollStateHolder
import com.dravetec.components.popUp.PopUpFragment
import com.dravetec.components.popUp.model.PopUpListModel
import com.dravetec.components.tabBar.TabBar
import com.dravetec.components.tabBar.model.TabItem
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.announceAccessibilityFocus
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.extensions.isScreenReaderEnabled
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.utils.EventObserver
import com.dravetec.core.utils.UiUtils
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.R
import com.dravetec.microapp.databinding.HomeScreenBinding
import com.dravetec.microapp.explore.di.ExploreKoinComponent
import com.dravetec.microapp.explore.model.ExplorePageDTOModel
import com.dravetec.microapp.explore.pager.ExplorePagerAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

/**
 * Every view access goes through the nullable binding with safe calls, so callbacks that arrive
 * after onDestroyView do nothing instead of touching a dead view.
 */
class ExploreFragment : BaseFragment<ExploreViewModel, ExploreStyleProvider>(), ExploreKoinComponent {

    /**
     * Set in createView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: HomeScreenBinding? = null
    /**
     * Rebuilt on every explore emission and then attached to mainViewPager.
     */
    private var pagerAdapter: ExplorePagerAdapter? = null
    private val styles: ExploreStyleProvider by inject()
    override val styling: ExploreStyleProvider get() = styles
    override val viewModel: ExploreViewModel by viewModel()
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()
    override val router: ScreenRouter by inject()
    /**
     * Created once per fragment instance in onCreate from the saved state, then shared by every
     * bind of the search result list.
     */
    private var scrollState: ScrollStateHolder? = null
    /**
     * Runs delayed tab selections; onDestroyView drops anything still queued.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set to true by animateBlurIn and to false by animateBlurOut, and each animation runs only
     * from the opposite value, so two calls in the same direction animate once; onViewCreated
     * seeds it from the overlay's current radius.
     */
    private var blurCleared = true
    /**
     * Holds the handler last added by registerBackPressHandler so the next registration, or hiding
     * the description, can remove it first.
     */
    private var backPressCallback: OnBackPressedCallback? = null
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without the container, so the root takes no layout params from the parent at
        // this point.
        binding = HomeScreenBinding.inflate(inflater)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment itself as lifecycle owner, so the listener outlives view
        // recreation; a page sent by a child under this key is cached in the view model, and a
        // bundle without the parcelable is ignored.
        childFragmentManager.setFragmentResultListener(KEY_LIST_OF_LIST_RES, this) { _, bundle ->
            bundle.getParcelable<ExplorePageDTOModel>(KEY_LIST_OF_LIST_RES)?.let { page ->
                viewModel.cacheExplorePage(page)
            }
        }
        scrollState = ScrollStateHolder(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the pending selectTab runs queued by scheduleTabSelect, which hold a TabBar from
        // the view being destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupMotionLayout disables the transition first, so observeMotionEnabled can re-enable
        // it afterwards from emptyViewVisible.
        setupMotionLayout()
        observeMotionEnabled()
        bindSearchView()
        observeSearchResults()
        observeTabs()
        observeSearchState()
        observeBackground()
        observeHeaderContent()
        setupCloseButton()
        // Throws when there is no saved query and the route has no path, so the calls after it run
        // only for a loaded screen.
        loadContent()
        bindNoResultsText()
        observeListSelection()
        registerDescriptionListener()
        updateTitle()
        // Example: an overlay already at radius 12 gives true, so the first animateBlurOut call
        // animates and the first animateBlurIn does nothing.
        blurCleared = binding?.overlayBlur?.let { it.blurRadius > 0f } ?: false
    }

    private fun bindSearchView() {
        // A non-null state shows the search field and blocks pager swipes; a null one hides the
        // field, shows the barrier view and moves screen reader focus back to the root.
        viewModel.search.observe(viewLifecycleOwner) { restore ->
            val hasState = restore != null
            binding?.searchComponent?.visibility = if (hasState) View.VISIBLE else View.GONE
            binding?.mainViewPager?.isUserInputEnabled = !hasState
            binding?.searchBarrierView?.visibility = if (restore == null) View.VISIBLE else View.GONE
            binding?.stripImage?.visibility = if (restore == null) View.GONE else View.VISIBLE
            binding?.searchIcon?.visibility = if (restore == null) View.GONE else View.VISIBLE
            if (!hasState && context.isScreenReaderEnabled()) {
                binding?.root?.announceAccessibilityFocus()
            }
            // The text listener trims every change before updateSearchQuery, so a query of spaces
            // only is treated as empty.
            restore?.let { state ->
                binding?.searchComponent?.bind(
                    binding?.searchComponent?.tag.toString(),
                    state,
                    onTextChangeListener = { query -> updateSearchQuery(query.toString().trim()) },
                    showClearIconListener = {
                        binding?.iconClear?.visibility = if (it) View.VISIBLE else View.INVISIBLE
                    }, suppressClearIcon = true
                )
                binding?.iconClear?.setup(
                    binding?.searchComponent?.tag.toString(),
                    ButtonModel(
                        text = "",
                        icon = IconModel(
                            state.iconClear
                        ),
                        tts = TTSModel("tts_clear_search"),
                        // Button hands on a click only with its model's route: here the explore screen's own.
                        navigationRoute = NavigationRouteModel("explore", ""),
                    )
                ) {
                    // The clear button only empties the field; any follow-up reset depends on how
                    // clearText reports that change to the text listener.
                    binding?.searchComponent?.clearText()
                }
            }
        }
        binding?.searchComponent?.setOnClickListener {
            // Clearing focus before showKeyboard makes a tap on the field reopen the keyboard even
            // when the field already has focus.
            binding?.searchComponent?.clearFocus()
            binding?.searchComponent?.showKeyboard()
        }
    }

    private fun observeSearchResults() {
        // A null result or a null list set leaves the current list and no-results text untouched.
        viewModel.pages.observe(viewLifecycleOwner) { result ->
            result?.let { (_, lists) ->
                if (lists != null) {
                    bindSectionHeader(result)
                    // A fresh card listener is built on each emission, while scrollState stays the
                    // same, so the scroll position survives the rebind.
                    binding?.searchResultList?.bind(
                        binding?.searchResultList?.tag.toString(),
                        lists,
                        scrollState,
                        callbacks = createCardListener(),
                    )
                }
            }
        }
    }

    private fun observeHeaderContent() {
        viewModel.section.observe(viewLifecycleOwner) { content ->
            binding?.headerText?.applyTextStyle(styles.getNavigationTitle())
            // A missing textBar hides the title and clears it to an empty string, not null.
            binding?.headerText?.text = content?.textBar?.text ?: ""
            binding?.headerText?.visibility =
                if (content?.textBar != null) View.VISIBLE else View.GONE

            // With an image bar the logo replaces the footer text, and footerText keeps whatever
            // state it had; without one the footer text shows textBar and the logo is hidden.
            if (content?.imageBar != null) {
                binding?.logoImage?.setImage(content.imageBar)
                binding?.logoImage?.visibility = View.VISIBLE
            } else {
                binding?.footerText?.applyTextStyle(styles.getTextLogo())
                binding?.footerText?.visibility =
                    if (content?.textBar != null) View.VISIBLE else View.GONE
                binding?.footerText?.text = content?.textBar?.text ?: ""
                binding?.logoImage?.visibility = View.GONE
            }
        }
    }

    private fun hasTabs(tabs: List<TabItem>?): Boolean = !tabs.isNullOrEmpty()

    private fun loadContent() {
        // A saved query, for example after the view is recreated, repeats that search instead of
        // loading the route content.
        if (hasSearchQuery()) {
            setContentVisible(false)
            binding?.noResultText?.visibility = View.GONE
            viewModel.search(viewModel.searchQueryState)
        } else {
            setContentVisible(true)
            // A null route model also yields a null path, so it throws here too and the non-null
            // assertion below only sees a route with a path.
            if (getRouteModel()?.path.isNullOrEmpty()) {
                throw RuntimeException("No Content Url!")
            }
            viewModel.loadContent(getRouteModel()!!)
        }
    }

    private fun handleCardClick(model: BaseMobileCardModel) {
        // The watch-list change happens first, and then navigation still follows if the card's
        // metadata has a route, so one click can do both.
        when (model) {
            is OptionCardModel -> {
                model.optionButton?.let { btn ->
                    handleWatchListAction(
                        clickAction = model.clickAction,
                        model = btn,
                    )
                }
            }
            is InfoDetailsCardModel -> {
                // Only the first button whose toggled analytics mark it as a watch-list button is
                // used; cards without one skip the watch-list step.
                model.buttons?.firstOrNull { btn ->
                    btn.toggled?.analytics?.isWatchlistButton == true
                }?.let { btn ->
                    handleWatchListAction(
                        clickAction = model.clickAction,
                        model = btn,
                    )
                }
            }
            else -> {}
        }

        model.metaData?.navigationRoute?.let { route ->
            router.openModel(
                route,
                parentFragmentManager,
                getParentViewId(),
                NavigationAction.Push
            )
        }
    }

    private fun handleWatchListAction(
        clickAction: ClickAction?,
        model: ButtonModel
    ) {
        // Only the two watch-list actions reach the view model; a null or other action is ignored.
        when (clickAction) {
            ClickAction.WatchListAdd -> viewModel.addToWatchList(model)
            ClickAction.WatchListRemove -> viewModel.removeFromWatchList(model)
            else -> {}
        }

    }

    // Makes horizontal paging less sensitive by enlarging the inner RecyclerView's touch slop.
    private fun enlargeViewPagerTouchSlop(pager: ViewPager2) {
        // Any exception, including a failed cast of either field value, is swallowed here.
        try {
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("k").apply {
                isAccessible = true
            }
            val rv = recyclerViewField.get(pager) as RecyclerView

            val touchSlop = RecyclerView::class.java.getDeclaredField("mTouchSlop").apply {
                isAccessible = true
            }
            val value = touchSlop.get(rv) as Int
            // Example: a slop of 16 px becomes 64 px, so a finger must travel four times as far
            // before the pager starts a horizontal drag.
            touchSlop.set(rv, value * 4)
        } catch (e: Exception) {
            // The default touch slop stays in place when reflection fails.
        }
    }

    private fun updateSearchQuery(query: String) {
        // A blank query removes the list adapter, brings the pager back and clears the loaded
        // search content; anything else hides the pager and searches.
        if (query.isBlank()) {
            binding?.searchResultList?.adapter = null
            binding?.searchResultList?.visibility = View.GONE
            setContentVisible(true)
            viewModel.clearContent()
        } else {
            setContentVisible(false)
            viewModel.search(query)
        }
        // The no-results text stays hidden until bindSectionHeader judges the next result.
        binding?.noResultText?.visibility = View.GONE
        // Saving the query, blank ones included, is what makes loadContent take the search path or
        // the route path on the next view creation.
        viewModel.saveSearchQueryState(query)
    }

    private fun scheduleTabSelect(bar: TabBar, tab: Int) {
        // Waits 400 ms before selecting the tab; onDestroyView cancels the wait if the view goes
        // first.
        mainHandler.postDelayed({ selectTab(bar, tab) }, 400L)
    }

    private fun updateTitle() {
        binding?.searchText?.applyTextStyle(styles.getExplore())
    }

    /**
     * INVISIBLE rather than GONE keeps the pager and tab bar in the layout while the search list
     * or description covers them.
     */
    private fun setContentVisible(visible: Boolean) {
        if (visible) {
            binding?.mainViewPager?.visibility = View.VISIBLE
            binding?.mainTabBar?.visibility = View.VISIBLE
        } else {
            binding?.mainViewPager?.visibility = View.INVISIBLE
            binding?.mainTabBar?.visibility = View.INVISIBLE
        }
    }

    private fun bindSectionHeader(result: Pair<String?, ListOfListsModel>?) {
        // Only the first list, the search results, is tested (the suggested list follows it).
        // No-results shows only when the results hold no cards. A null result leaves it
        // hidden.
        val lists = result?.second?.lists?.take(1)?.map { it.cardModels }?.flatten()
        val section = result?.first
        // A null section keeps the text set earlier by bindNoResultsText.
        section?.let { binding?.noResultText?.text = it }
        // Example: results [0 cards] followed by suggestions [5 cards] take only the first list,
        // which is empty, so the text shows.
        binding?.noResultText?.visibility = if (lists?.isEmpty() == true) View.VISIBLE else View.GONE
    }

    /**
     * Bound to viewLifecycleOwner, so the dispatcher drops the callback when the view is destroyed
     * even if remove is never called.
     */
    fun registerBackPressHandler(needToBlur: Boolean) {
        backPressCallback?.remove()
        this.activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Hides the description and the blur and brings the content back, then disables
                // itself so the next press goes to the default back handling.
                override fun handleOnBackPressed() {
                    binding?.searchText?.text = ""
                    binding?.searchText?.visibility = View.INVISIBLE
                    if (needToBlur) {
                        animateBlurOut()
                    }
                    setContentVisible(true)
                    isEnabled = false
                }
            }.also { backPressCallback = it })
    }

    private fun setPrimaryVisible(v: Boolean) {
        // Unlike setSecondaryVisible, hiding uses INVISIBLE, so the pager keeps its size while the
        // loading or result list shows.
        binding?.mainViewPager?.visibility = if (v) View.VISIBLE else View.INVISIBLE
    }

    private fun setSecondaryVisible(v: Boolean) {
        binding?.searchResultList?.visibility = if (v) View.VISIBLE else View.GONE
    }

    private fun applyLandscapeLayout() {
        // Phones get no changes; tablets only in landscape get start padding on logo and footer
        // and a title that is no longer bound at its end.
        if (!UiUtils.isTablet(context)) return

        val isLandscape =
            context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            binding?.logoImage?.let { logo ->
                val pad = logo.resources
                    .getDimensionPixelSize(R.dimen.primary_padding)
                logo.setPaddingRelative(
                    pad,
                    logo.paddingTop,
                    logo.paddingEnd,
                    logo.paddingBottom
                )
                logo.scaleType = ImageView.ScaleType.FIT_START
            }

            // The END constraint is cleared in both start sets, so the title stays unbound at the
            // end whichever start state the motion layout is in.
            binding?.motionLayout?.getConstraintSet(R.id.complete_start)
                ?.clear(R.id.title_text, ConstraintSet.END)
            binding?.motionLayout?.getConstraintSet(R.id.start)
                ?.clear(R.id.title_text, ConstraintSet.END)

            binding?.footerText?.let { title ->
                val pad = title.resources
                    .getDimensionPixelSize(R.dimen.primary_padding)
                title.setPaddingRelative(
                    pad,
                    title.paddingTop,
                    title.paddingEnd,
                    title.paddingBottom
                )
            }
        }
    }

    private fun setupMotionLayout() {
        // Landscape changes are made before makeResponsive runs on the root.
        applyLandscapeLayout()
        binding?.root?.let { makeResponsive(it) }
        // The collapse transition starts disabled; observeMotionEnabled turns it on only when
        // emptyViewVisible emits true.
        binding?.motionLayout?.getTransition(R.id.transition)?.setEnable(false)
    }

    private fun showModalOptions(model: ListModel) {
        val popup = PopUpFragment.newInstance(
            popUpListModel = PopUpListModel(model)
        )

        // A choice in the popup goes through handleCardAction, so it can share or navigate just
        // like a card click.
        popup.show(parentFragmentManager) {
            handleCardAction(it)
        }
    }

    private fun hasSearchQuery(): Boolean {
        return viewModel.searchQueryState.isNullOrBlank().not()
    }

    /**
     * Bound to the view lifecycle, so a result from a child only acts on the current view.
     */
    private fun registerDescriptionListener() {
        childFragmentManager.setFragmentResultListener("show_description", viewLifecycleOwner)
        { requestKey, bundle ->
            setContentVisible(!bundle.getBoolean("show_description"))
            val needToBlur = bundle.getBoolean("need_to_blur")
            // Showing a description hides the content, fills and shows the text, blurs if asked
            // and moves the motion layout to its end state.
            if (bundle.getBoolean("show_description")) {
                binding?.searchText?.visibility = View.VISIBLE
                binding?.searchText?.let {
                    ViewExtensions.setText(it, bundle.getString("text_key"))
                }
                if (needToBlur) animateBlurIn()
                binding?.root?.transitionToEnd()
                // Replaces any earlier back callback every time a description is shown. It disables
                // itself after a single press.
                registerBackPressHandler(needToBlur)
            } else {
                // Hiding the description removes the back handler, so back presses no longer try
                // to hide an already hidden text.
                backPressCallback?.remove()
                binding?.searchText?.text = ""
                binding?.searchText?.visibility = View.INVISIBLE
                if (needToBlur) animateBlurOut()
            }
        }
    }

    private fun animateBlurOut() {
        if (blurCleared) {
            binding?.overlayBlur?.let { overlayBlur ->
                val animator = ValueAnimator.ofInt(*(100 downTo 0).toList().toIntArray())
                animator.addUpdateListener { animation ->
                    overlayBlur.blurRadius = (animation.animatedValue as Int).toFloat()
                    animation.currentPlayTime
                    animator.duration
                }
                animator.interpolator = LinearInterpolator()
                animator.start()
            }
            // The flag changes even when no overlay view exists, so a later animateBlurIn can
            // still run.
            blurCleared = false
        }
    }

    private fun animateBlurIn() {
        if (!blurCleared) {
            binding?.overlayBlur?.let { overlayBlur ->
                val animator = ValueAnimator.ofInt(*(0..100).toList().toIntArray())
                animator.addUpdateListener { animation ->
                    overlayBlur.blurRadius = (animation.animatedValue as Int).toFloat()
                    animation.currentPlayTime
                    animator.duration
                }
                animator.interpolator = LinearInterpolator()
                animator.start()
            }
            blurCleared = true
        }
    }

    private fun requestModalOptions(model: ListModel) {
        // Modal options are not shown here: the loaded list comes back through the watchList event
        // handled in observeListSelection.
        viewModel.loadWatchList(model)
    }

    private fun createCardListener() = object : CardClickCallbacks<BaseMobileCardModel> {
        override fun onCardClickListener(cardModel: BaseMobileCardModel) {
            handleCardAction(cardModel)
        }

        override fun onModalOptionsClickListener(cardModel: BaseMobileCardModel) {
            // A card without a list model ignores the options click.
            cardModel.listModel?.let { this@ExploreFragment.requestModalOptions(it) }
        }
    }

    private fun handleCardAction(cardModel: BaseMobileCardModel) {
        // A route whose micro app type is share only shares its endpoint and skips the watch-list
        // and navigation steps.
        if (cardModel.metaData?.navigationRoute?.microAppType == "share") {
            share(cardModel.metaData?.navigationRoute?.endpoint)
        } else {
            handleCardClick(cardModel)
        }
    }

    private fun setupCloseButton() {
        // The sign-out style goes on first, then the cross button style sets only the button's
        // width and height.
        styles.getSignOutButton()?.let {
            binding?.closeButton?.applyStyle(it)
        }
        styles.getCrossButton()?.let {
            val styles = it.resolveStyle(requireContext())
            styles?.run {
                binding?.closeButton?.let { btn ->
                    TextStyleUtils.applyLayout(btn, width, height)
                }
            }
        }
        // The click handler pops this screen from the parent fragment manager in the parent view's
        // container.
        viewModel.button.observe(viewLifecycleOwner) { model ->
            model?.let {
                binding?.closeButton?.let { btn ->
                    btn.setup(
                        null,
                        it
                    ) { _ ->
                        router.popScreenFrom(
                            parentFragmentManager,
                            getParentViewId()
                        )
                    }
                }
            }

        }
    }

    private fun observeBackground() {
        viewModel.image.observe(viewLifecycleOwner) { model ->
            binding?.backgroundImage?.visibility = if (model == null) View.GONE else View.VISIBLE
            model?.let {
                binding?.backgroundImage?.setImage(it)
            }
        }

        // Content becoming visible animates the blur in, and hidden content animates it out.
        viewModel.contentVisible.observe(viewLifecycleOwner) { visible ->
            if (visible) animateBlurIn()
            else animateBlurOut()
        }
    }

    private fun observeSearchState() {
        viewModel.loading.observe(viewLifecycleOwner) { showSearch ->
            if (showSearch) {
                setPrimaryVisible(false)
                setSecondaryVisible(false)
                showLoading()
            } else {
                hideLoading()
                // Once loading ends, an empty search field brings back the pager and any text
                // brings back the result list; the other view stays as it was.
                if (binding?.searchComponent?.text.isNullOrEmpty()) {
                    setPrimaryVisible(true)
                } else {
                    setSecondaryVisible(true)
                }
            }
        }
    }

    private fun observeTabs() {
        viewModel.explore.observe(viewLifecycleOwner) { page ->
            val secondaryTabIndex = arguments?.getInt("secondary_tab_index")
            val secondaryTabKey = arguments?.getString("secondary_tab_key")
            val isEmbedded = getRouteModel()?.isModal ?: false
            pagerAdapter = ExplorePagerAdapter(this, page, secondaryTabIndex, secondaryTabKey, isEmbedded)
            // Pages without a main tab bar still get a new adapter built, but it is never attached
            // to the pager.
            page.mainTabBar?.let { tabModel ->
                binding?.mainTabBar?.visibility =
                    if (hasTabs(tabModel.tabs) && viewModel.searchQueryState.isBlank()) View.VISIBLE else View.GONE
                // The slop is enlarged before the adapter is first attached, once per view.
                if (binding?.mainViewPager?.adapter == null) {
                    binding?.mainViewPager?.let { enlargeViewPagerTouchSlop(it) }
                }
                binding?.mainViewPager?.adapter = pagerAdapter
                binding?.mainViewPager?.let { pager ->
                    binding?.mainTabBar?.let { tabBar ->
                        tabBar.setup(
                            binding?.mainTabBar?.tag.toString(),
                            tabBarModel = tabModel,
                            viewPager = pager,
                            onTabSelectedListener = this::forwardTab
                        )
                    }
                }
                // A non-zero saved tab, stored by forwardTab, takes priority over the tab named in
                // the arguments.
                if (viewModel.mainTabState != 0) {
                    binding?.mainTabBar?.selectTabAt(viewModel.mainTabState)
                } else {
                    val inputTab = arguments?.getInt("primary_tab_index") ?: 0
                    val key = arguments?.getString("primary_tab_key")
                    // Tab text is lowercased but the key is not, so only a lowercase key can
                    // match; example: key "movies" with tabs "Shows" and "Movies" gives index 1,
                    // and an unknown key falls back to primary_tab_index.
                    val target = key?.let {
                        tabModel.tabs.indexOfFirst {
                            it.textModel?.text?.lowercase().equals(key)
                        }.takeIf { it != -1 } ?: inputTab
                    } ?: inputTab
                    // Tab 0 is recorded directly; any other index is selected on the bar after the
                    // 400 ms delay.
                    if (target == 0) viewModel.setCurrentMainTab(target)
                    else binding?.mainTabBar?.let { scheduleTabSelect(it, target) }
                }
            }
        }
        // Registered once per view outside the observer, so rebuilding the adapter adds no further
        // callbacks.
        binding?.mainViewPager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.handleTabSelection(position)
                // Each page change puts the header motion back at its start progress.
                binding?.motionLayout?.progress = 0.0f
            }
        })
    }


    private fun observeMotionEnabled() {
        viewModel.emptyViewVisible.observe(viewLifecycleOwner) { enabled ->
            binding?.motionLayout?.getTransition(R.id.transition)?.setEnable(enabled)
            // When enabled the transition runs from complete_start to start; otherwise both ends
            // are complete_start, so the header cannot move.
            val nextId = (if (enabled) R.id.start else R.id.complete_start)
            binding?.motionLayout?.setTransition(R.id.complete_start, nextId)
        }
    }

    private fun bindNoResultsText() {
        // Remote resource text comes first, with the bundled string used when none is returned.
        binding?.noResultText?.text = amcnResources.getTitle("explore_no_matches_found")
            ?: getString(R.string.explore_no_matches_found)
        binding?.noResultText?.applyTextStyle(styles.getNoSearchResult())
        binding?.noResultText?.let { ViewExtensions.applyStyle(it, styles.getMoreInfoDescription()) }
    }

    private fun observeListSelection() {
        viewModel.watchList.observe(viewLifecycleOwner, EventObserver { model ->
            model?.let { showModalOptions(it) }
        })
    }

    private fun forwardTab(index: Int) {
        // Keeps the pager and the saved tab state in step with a tap on the tab bar.
        binding?.mainViewPager?.currentItem = index
        viewModel.setCurrentMainTab(index)
    }

    private fun selectTab(bar: TabBar, index: Int) {
        bar.selectTabAt(index)
    }

    companion object {
        /**
         * The same string is used as the fragment result request key and as the bundle key of the
         * page inside it.
         */
        private const val KEY_LIST_OF_LIST_RES = "list_of_list_key"
    }
}
