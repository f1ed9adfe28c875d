package com.dravetec.microapp.downloadscollection.collection

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.CardActionType
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.AppUtils
import com.dravetec.dialogs.pop_up.PopUpDialog
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.R
import com.dravetec.microapp.databinding.ListScreenBinding
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import com.dravetec.microapp.downloadscollection.model.SeasonStickyHeaderAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import com.dravetec.components.R as ComponentsR

class DownloadsCollectionFragment :
    BaseFragment<DownloadsCollectionViewModel, CollectionStyleProvider>(), DownloadsKoinComponent {

    override val router: ScreenRouter by inject()
    private val analytics: AnalyticsTracker by inject()
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()
    override val styling: CollectionStyleProvider by inject()
    /**
     * routeModel is passed when the ViewModel is first created, so it must be available by the
     * first access.
     */
    override val viewModel: DownloadsCollectionViewModel by viewModel(parameters = { parametersOf(getRouteModel()) })
    private val utils: AppUtils by inject()
    private var binding: ListScreenBinding? = null
    private var adjustOfflineMode = false

    /**
     * Inflates the fragment layout using View Binding.
     *
     * @param inflater The LayoutInflater object to inflate the view.
     * @param container If non-null, this is the parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     * @return The inflated view.
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ListScreenBinding.bind(inflater.inflate(R.layout.list_screen, container, false))
        return binding?.root
    }

    /**
     * Sets up the back button.
     */
    private fun setupBackButton() {
        // If there is a parent fragment means it shouldn't show the back button
        if (parentFragment != null) {
            return
        }

        // The callback is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. It is always enabled, so system back goes through the router instead of the
        // default pop.
        registerBackHandler()

        binding?.iconView?.bindIcon(
            IconModel(
                iconName = BACK_ARROW_ID,
            ),
        )

        binding?.iconView?.setOnClickListener {
            // This dispatches through the callback registered above.
            activity?.onBackPressed()
        }

        // Accessibility for back button
        binding?.iconView?.contentDescription =
            amcnResources.getAccessibilityTitle(ACCESSIBILITY_NAVIGATE_BACK)
                ?: context?.getString(ComponentsR.string.navigate_back)

        // Show the back button only if there's something to go back to
        binding?.iconView?.visibility =
            if (router.isBackStackEmpty(activity?.supportFragmentManager ?: return)) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Creates a listener for card click events.
     *
     * @return A CardClickCallbacks listener for BaseMobileCardModel.
     */
    private fun createCardListener(): CardClickCallbacks<BaseMobileCardModel> {
        return object : CardClickCallbacks<BaseMobileCardModel> {
            override fun onCardClickListener(cardModel: BaseMobileCardModel) {
                handleMenuCardClick(cardModel)
            }
        }
    }

    /**
     * Handles the click event for menu cards.
     *
     * @param model The BaseMobileCardModel of the clicked item.
     */
    private fun handleMenuCardClick(model: BaseMobileCardModel) {
        // Menu cards open a pop-up with the label as title and the route endpoint as caption; a
        // menu card with no label does nothing. Every other card navigates to its route.
        when (model.action) {
            CardActionType.MENU -> {
                val endpoint = (model as? MobileCardModel)?.metaData?.navigationRoute?.endpoint
                model.label?.let { label ->
                    showPopUp(label, endpoint)
                }
            }

            else -> {
                navigateToRoute((model as? MobileCardModel)?.metaData?.navigationRoute)
            }
        }
    }

    /**
     * Updates the visibility of various UI components based on the provided state.
     *
     * @param state The current state of the collection, or null if no specific state is given.
     */
    private fun updateVisibility(state: CollectionBase?) {
        // Null means list mode: only the scroll container shows. The empty state shows the title
        // and subtitle, upsell shows the footer, and any other state hides all four views.
        val isEmptyState = state == null
        val isEmptyAndState = state == DownloadsCollectionStateEmpty
        val isOfferState = state == DownloadsCollectionStateUpsell

        binding?.scrollView?.visibility = if (isEmptyState) View.VISIBLE else View.GONE
        binding?.secondaryText?.visibility = if (isEmptyAndState) View.VISIBLE else View.GONE
        binding?.captionText?.visibility = if (isEmptyAndState) View.VISIBLE else View.GONE
        binding?.footerText?.visibility = if (isOfferState) View.VISIBLE else View.GONE
    }

    /**
     * Navigates to a specific route within the app.
     *
     * @param route The NavigationRouteModel representing the route to navigate to.
     */
    private fun navigateToRoute(route: NavigationRouteModel?) {
        // A card or button with no route is ignored. Unknown micro-app types fall through to the
        // empty branch.
        route ?: return
        when (route.microAppType) {
            "downloads" -> {
                // Prefer the grandparent's child manager and the parent's view id, so the parent
                // fragment itself is replaced. Without a grandparent, the parent's or activity's
                // manager is used with this fragment's own container id.
                val fragmentManager = parentFragment?.parentFragment?.childFragmentManager
                var parentId = parentFragment?.getParentViewId()
                val manager =
                    fragmentManager
                        ?: parentFragment?.childFragmentManager
                        ?: activity?.supportFragmentManager
                if (fragmentManager == null) {
                    parentId = this@DownloadsCollectionFragment.getParentViewId()
                }
                router.openScreen(
                    screenName = route.microAppType,
                    contentUrl = route.endpoint,
                    navigationAction = NavigationAction.Replace,
                    fragmentManager = manager,
                    containerId = parentId,
                    fullscreen = route.isFullscreen,
                    addToBackStack = true,
                    screenDesignType = route.screenDesignType,
                    contentId = route.contentId,
                )
            }

            "explore" -> {
                val fragmentManager = parentFragment?.parentFragment?.childFragmentManager
                var parentId = parentFragment?.getParentViewId()
                val manager =
                    fragmentManager
                        ?: parentFragment?.childFragmentManager
                        ?: activity?.supportFragmentManager
                if (fragmentManager == null) {
                    parentId = this@DownloadsCollectionFragment.getParentViewId()
                }
                router.openScreen(
                    screenName = route.microAppType,
                    contentUrl = route.endpoint,
                    navigationAction = NavigationAction.Replace,
                    fragmentManager = manager,
                    containerId = parentId,
                    fullscreen = route.isFullscreen,
                    addToBackStack = true,
                    extras = Extras(1, 0),
                    screenDesignType = route.screenDesignType,
                    contentId = route.contentId,
                )
            }

            "video-player" -> {
                // The player opens full screen through the router, with no fragment manager or
                // container chosen here.
                router.openFullScreen(
                    screenName = route.microAppType,
                    contentUrl = route.endpoint,
                    navigationAction = NavigationAction.Replace,
                    addToBackStack = true,
                    contentId = route.contentId,
                    screenDesignType = route.screenDesignType,
                )
            }

            else -> Unit
        }
    }

    /**
     * Handles the swipe event for cards.
     *
     * @param model The BaseMobileCardModel of the swiped item.
     */
    private fun handleSwipedCard(model: BaseMobileCardModel) {
        AppLogger.logDebug(
            DownloadsCollectionFragment::class.java.simpleName,
            "Swiped card click: Card $model clicked",
        )
        (model as? MobileCardModel)?.downloadModel?.let { downloadCardModel ->
            downloadCardModel.downloadId?.let {
                val endpoint = (model as? MobileCardModel)?.metaData?.navigationRoute?.endpoint
                showPopUp(it, endpoint)
            }
        }
    }

    /**
     * Renders the list model in the UI.
     *
     * @param list The ListModel to render, or null if no list is available.
     */
    private fun renderListModel(list: ListModel?) {
        list?.also {
            binding?.itemList?.bindModel(
                defaultKey = binding?.itemList?.tag.toString(),
                listModel = it,
                clickCallbacks = createCardListener(),
                headerComparator = SeasonStickyHeaderAdapter(),
            )
            binding?.itemList?.setupItemClick { model -> handleSwipedCard(model) }
        }
        // List mode is applied even when the list is null, so the message views are hidden
        // regardless.
        updateVisibility(null)
    }

    /**
     * Renders the downloads data based on the current state.
     *
     * @param state The current state of the collection, or null if no specific state is given.
     */
    private fun renderDownloadsData(state: CollectionBase?) {
        // A null tag becomes the string "null" here, not null.
        val cmid = binding?.itemList?.tag.toString()

        when (state) {
            DownloadsCollectionStateEmpty -> {
                // Empty state - show the no downloads message
                val component = styling.createComponent(
                    cmid,
                )
                component?.also {
                    binding?.secondaryText?.applyTextStyle(it.getSubHeaderStyle())
                    binding?.captionText?.applyTextStyle(it.getContentStyle())
                }

                // The empty state replaces the collection title with the offline screen title.
                renderTitleText(
                    amcnResources.getTitle("downloads_collection_downloads_offline_screen_title")
                        ?: resources.getString(R.string.downloads_collection_downloads_offline_screen_title),
                )
                binding?.secondaryText?.text =
                    amcnResources.getTitle("downloads_collection_empty_title") ?: getString(
                        R.string.downloads_collection_empty_title,
                    )
                binding?.captionText?.text =
                    amcnResources.getTitle("downloads_collection_empty_subtitle") ?: getString(
                        R.string.downloads_collection_empty_subtitle,
                    )
            }

            is DownloadsCollectionStateUpsell -> {
                val component = styling.createComponent(cmid)
                component?.also {
                    binding?.footerText?.applyTextStyle(it.getSubHeaderStyle())
                }
                binding?.footerText?.text =
                    amcnResources.getTitle("downloads_collection_upsell_title")
                        ?: getString(R.string.downloads_collection_upsell_title)
            }

            else -> {
                // Do nothing
            }
        }
        // Visibility is applied after the texts are set, so views appear with their final content.
        updateVisibility(state)
    }

    /**
     * Renders the "Find More" button data in the UI.
     *
     * @param findMoreData The ButtonModel for the "Find More" button, or null if no button is available.
     */
    private fun renderFindMoreData(findMoreData: ButtonModel?) {
        val cmid = binding?.actionButton?.tag.toString()

        findMoreData?.also { data ->
            binding?.actionButton?.setup(
                tag = cmid,
                buttonModel = data,
                onClick = {
                    navigateToRoute(it)
                    val downloadsCollectionModel = viewModel.collectionData.value
                    analytics.trackDownloadFindMoreEpisodes(downloadsCollectionModel?.metadata)
                },
            )

            // The initial visibility is set in a coroutine, so it can land after later synchronous
            // changes. A model whose isVisible is true hides the button; otherwise it shows only
            // when internet is available.
            lifecycleScope.launch {
                binding?.actionButton?.apply {
                    if (data.isVisible == true) {
                        visibility = View.GONE
                    } else {
                        visibility = if (viewModel.isInternetAvailable()) View.VISIBLE else View.GONE
                    }
                }
            }
        }

        // renderFindMoreData runs on every collection emission, so earlier observers registered by
        // this owner are cleared first. Without this, each emission would add another network
        // observer and they would all update the button.
        viewModel.networkConnectionStatus.removeObservers(viewLifecycleOwner)
        viewModel.networkConnectionStatus.observe(viewLifecycleOwner) { state ->
            binding?.actionButton?.apply {
                // Once connectivity is observed, the button shows only while connected and when
                // the model's isVisible is not true; any other network status hides it.
                visibility =
                    if (findMoreData
                            ?.isVisible != true &&
                        state == NetworkStatus.Connected
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }

    /**
     * Renders the title text in the UI.
     *
     * @param title The title text to render, or null if no title is available.
     */
    private fun renderTitleText(title: String?) {
        binding?.bodyText?.apply {
            visibility = View.VISIBLE
            applyTextStyle(styling.screenStyle)
            // An empty or null title falls back to the remote title, then to the string resource.
            text = title?.takeIf {
                it.isNotEmpty()
            } ?: amcnResources.getTitle("downloads_collection_downloads_offline_screen_title")
                ?: this.resources.getString(R.string.downloads_collection_downloads_offline_screen_title)
        }
    }

    /**
     * Shows a pop-up dialog with the provided title and caption.
     *
     * @param title The title of the pop-up dialog.
     * @param caption The caption of the pop-up dialog.
     */
    private fun showPopUp(
        title: String,
        caption: String?,
    ) {
        // The pop-up is shown on parentFragmentManager, not on this fragment's child manager.
        PopUpDialog.show(
            PopUpDialog.Options.DialogType.Downloads,
            DOWNLOADS_POP_UP,
            title,
            caption,
            parentFragmentManager,
        )
    }

    /**
     * Called when the device configuration changes.
     * Observes collection changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        view ?: return
        // Observing again hands the current collection value to the new observer, so the title,
        // list and button render again under the new configuration.
        viewModel.collectionData.removeObservers(viewLifecycleOwner)
        observeCollection()
    }

    /**
     * onDestroyView override to release the view binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Every binding access is null-safe, so observers or callbacks that fire after this point
        // do nothing.
        binding = null
    }

    /**
     * Called immediately after the view is created.
     * Initializes the UI components and observers.
     *
     * @param view The created view hierarchy.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the fragment lifecycle, not the view's. Adding the same observer
        // again when the view is recreated is ignored by the lifecycle registry.
        lifecycle.addObserver(viewModel)

        arguments?.also {
            // Setting this flag stops observeBlankState from popping the parent's back stack.
            if (it.getString("adjust_offline_ui") != null) {
                adjustOfflineMode = true
            }
        }

        setupBackButton()
        observeCollection()
        observeBlankState()
        onViewInitialized()
    }

    /**
     * Observes changes in the collection data.
     */
    private fun observeCollection() {
        viewModel.collectionData.observe(viewLifecycleOwner) {
            renderTitleText(it?.title)
            renderListModel(it?.listModel)
            renderFindMoreData(it?.findMoreBtnModel)
        }
    }

    /**
     * Observes changes in the blank state of the collection.
     */
    private fun observeBlankState() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            renderDownloadsData(state)

            val fragmentManager =
                parentFragment?.childFragmentManager ?: return@observe
            // Every state emission pops the top screen from the parent's container when the
            // parent's child back stack has entries. It is skipped when the screen was opened with
            // adjust_offline_ui. With no parent fragment, nothing is popped.
            if (!router.isBackStackEmpty(fragmentManager) && !adjustOfflineMode) {
                router.popScreenFrom(
                    parentFragment?.childFragmentManager,
                    this@DownloadsCollectionFragment.getParentViewId(),
                )
            }
        }
    }

    /**
     * Registers a back handler to manage back navigation within the fragment.
     */
    private fun registerBackHandler() {
        val dispatcher = activity?.onBackPressedDispatcher ?: return

        dispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    AppLogger.logDebug(
                        this::class.java.simpleName,
                        "::on back pressed",
                    )
                    router.popScreenFrom(
                        activity?.supportFragmentManager,
                        this@DownloadsCollectionFragment.getParentViewId(),
                    )
                }
            },
        )
    }

    companion object {
        // internal variables
        private const val BACK_ARROW_ID = "back_arrow"
        private const val DOWNLOADS_POP_UP = "downloads_pop_up"
        private const val ACCESSIBILITY_NAVIGATE_BACK = "navigate_back"
    }
}
