/*
 * Hosts a tabbed shell made of a top bar, a bottom navigation bar, a notifications view and a
 * network badge, all placed around a child container (navigation_host_container) where the router
 * swaps screens. The view model's navigation model feeds both bars. A tab selection is saved in
 * the view model, and the selectedTabId observer then highlights that tab and replays routes
 * queued in the deep link holder. Back presses, error dialog dismissals and action strings from
 * child screens all pass through this fragment. Child back stack changes switch the bottom bar and
 * the top bar's home or back mode.
 */
package com.dravetec.microapp.navigation

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.dravetec.casting.BaseCasting
import com.dravetec.components.bottom_navigation.model.BottomBarItem
import com.dravetec.components.bottom_navigation.model.NavItemsModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.network_badge.NetworkBadgeStatus
import com.dravetec.components.network_badge.NetworkConnectionBadge
import com.dravetec.components.notifications.NotificationCallback
import com.dravetec.components.notifications.NotificationHandler
import com.dravetec.components.topBar.model.TopBarItem
import com.dravetec.components.topBar.model.TopBarModel
import com.dravetec.core.analytics.model.AuthActionType
import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.core.notifications.NotificationContent
import com.dravetec.core.routing.DeepLinkHolder
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.routing.event_bus.CastingStatusEvent
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.EventObserver
import com.dravetec.core.utils.UiUtils
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.R
import com.dravetec.microapp.databinding.MainNavigationBinding
import com.dravetec.microapp.navigation.di.KoinScopeHolder
import com.dravetec.microapp.navigation.model.NavigationModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class NavigationHostFragment : BaseFragment<NavigationMobileViewModel, NavigationStyleProvider>(), KoinScopeHolder,
    FragmentManager.OnBackStackChangedListener {
    /**
     * Set in createContentView and nulled in onDestroyView; every use goes through safe calls, so
     * observers or posted work that run without a view do nothing.
     */
    private var binding: MainNavigationBinding? = null
    override val styling: NavigationStyleProvider by inject()
    private val appConfig: LocalAppConfig by inject()
    val castingManager: BaseCasting by inject()
    private val routeStack: DeepLinkHolder by inject()
    private val notificationManager: NotificationHandler by inject()
    private val networkBadgeViewModel: NetworkBadgeStatus by inject()
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()
    /**
     * The view model receives a fresh SavedStateHandle plus whatever getRouteModel() returns as
     * its creation parameters.
     */
    override val viewModel: NavigationMobileViewModel by viewModel {
        parametersOf(androidx.lifecycle.SavedStateHandle(), getRouteModel())
    }
    override val router: ScreenRouter by inject()
    /**
     * Latest model delivered by observeNavigationModel; configureHiddenNavTopBar and
     * dispatchActionToNavItem read it and see null until the first emission.
     */
    private var navigationModel: NavigationModel? = null
    /**
     * Bottom items last bound in setBottomNavItems; only findNavItemByAction searches them.
     */
    private var navItems: List<BottomBarItem> = emptyList()
    /**
     * Read from the "nav_top_hide_params" argument in onViewCreated; it picks the hidden top bar
     * layout and decides how observeNavigationModel rebinds the top bar.
     */
    private var navTopHidden: Boolean = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MainNavigationBinding.bind(inflater.inflate(R.layout.main_navigation, container, false))
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackPressCallback()
        registerBackStackListener()
        observeNavigationModel()
        observeSelectedTab()
        // With no casting support, the chromecast button is hidden and none of the three casting
        // observers are registered.
        if (castingManager.isCastingSupported) {
            observeCastingAvailability()
            subscribeForCastingStateChange()
            observeTopBarVisibility()
        } else {
            binding?.topBar?.setChromeCastVisible(false)
        }
        // This is set after the observers above are registered; LiveData only delivers once the
        // view lifecycle is started, so the first navigation model already sees this flag. A
        // missing argument leaves it false.
        arguments?.let { navTopHidden = it.getBoolean("nav_top_hide_params") }
        // In hidden mode the content is pinned under the status bar and the sign-in and user
        // observers are never registered, so no MVPD logo or sign-in refresh appears.
        if (navTopHidden) {
            applyHiddenTopBarLayout()
            configureHiddenNavTopBar()
        } else {
            observeAuthRefresh()
            observeUserModel()
        }
        observeExploreRequests()
        observeReadyState()
        // The subscription is keyed by the class simple name; onDestroyView unsubscribes with the
        // same key.
        notificationManager.subscribe(this::class.java.simpleName, object : NotificationCallback {
            override fun onNotification(notification: NotificationContent) {
                binding?.notificationsView?.addNotification(notification)
            }
        })
        bindNotifications()
        observeResumePlayback()
    }

    override fun onDestroyView() {
        // Uses the same key as the subscribe call in onViewCreated. Removing the back stack
        // listener and nulling the binding afterwards keeps later callbacks from touching a
        // destroyed view.
        notificationManager.unsubscribe(this::class.java.simpleName)
        super.onDestroyView()
        childFragmentManager.removeOnBackStackChangedListener(this)
        binding = null
    }

    override fun onErrorDialogDismiss(errorType: Int, isTypeOffline: Boolean) {
        // Dismissing any error dialog behaves like a back press, whatever the error type or
        // offline flag.
        handleBackNavigation()
    }

    /**
     * When nothing is stacked in the child back stack or the full-screen container, the first
     * primary tab is selected, and if it is already selected the activity finishes. For example,
     * on tab three at its root, the first back selects tab one and the second finishes. Otherwise
     * the full-screen container is popped before the child stack.
     */
    private fun handleBackNavigation() {
        // Back can arrive after the fragment is detached; childFragmentManager would throw then.
        if (!isAdded) return

        if (router.isBackStackEmpty(childFragmentManager) && router.isFullScreenContainerEmpty()) {
            val model = viewModel.navigationModel.value
            val firstTabItemId = model?.primaryItems?.firstOrNull()?.itemId
            val selectedTabId = binding?.bottomNavigationBar?.selectedItemId

            // With no primary items the first tab id is null, so back at root finishes the
            // activity straight away.
            if (firstTabItemId != null && selectedTabId != firstTabItemId) {
                binding?.bottomNavigationBar?.selectItem(firstTabItemId)
            } else {
                activity?.finish()
            }
        } else {
            if (!router.isFullScreenContainerEmpty()) {
                router.popScreen()
            } else {
                router.popScreenFrom(childFragmentManager, R.id.navigation_host_container)
            }
        }
    }

    /**
     * Returns true when this fragment handled the action. "hide_sign_in" is declared unhandled,
     * and unknown names fall through to dispatchActionToNavItem, which reports whether a primary
     * tab carries that action.
     */
    override fun handleAction(actionName: String, value: String?, extras: Extras?): Boolean {
        return when (actionName) {
            "show-mvpd-logo" -> {
                // The action still counts as handled when there is no current user, even though
                // nothing is shown.
                viewModel.currentUser.value?.let { showMvpdLogo(viewModel.getMvpdLogoUrl(it)) }; true
            }
            "hide-mvpd-logo" -> {
                binding?.topBar?.updateSignIn(false); true
            }
            "change_screen_name" -> {
                binding?.topBar?.filterItems(extras?.screenName)
                true
            }
            "hide_sign_in" -> false
            "explore" -> {
                // Explore without a value is reported unhandled; otherwise the URL is emitted and
                // observeExploreRequests opens the explore screen.
                if (value == null) false else run {
                    viewModel.emitContentUrl(value)
                    true
                }
            }
            "request_modal_screen_mode" -> {
                // Hides the top bar and fragmentContainer; the disable action below makes both
                // visible again no matter what they were before.
                binding?.topBar?.visibility = View.GONE
                binding?.fragmentContainer?.visibility = View.GONE
                true
            }
            "disable_modal_screen_mode" -> {
                binding?.topBar?.visibility = View.VISIBLE
                binding?.fragmentContainer?.visibility = View.VISIBLE
                true
            }
            "action:settings" -> {
                // Settings are handled only when a bottom item has exactly this action; a passed
                // value overrides that item's contentUrl as the settings content URL.
                val item = findNavItemByAction(actionName)
                val settingsName = value ?: item?.contentUrl
                if (item != null) {
                    navigateToSettings(settingsName)
                    true
                } else false
            }
            else -> dispatchActionToNavItem(actionName, extras)
        }
    }

    /**
     * Replays each queued route into the host container with Replace, flushing pending
     * transactions before each so they apply in queue order.
     */
    private fun navigateStackedRoutes() {
        routeStack.pendingRoutes?.forEach {
            childFragmentManager.executePendingTransactions()
            router.openScreen(
                screenName = it.target,
                contentUrl = it.path,
                navigationAction = NavigationAction.Replace,
                fragmentManager = childFragmentManager,
                containerId = R.id.navigation_host_container,
                fullscreen = it.fullscreen,
                action = it.action,
                extras = it.extras,
                screenDesignType = it.screenDesignType,
                contentId = it.contentId
            )
        }
        // Cleared even when the queue was null, so the next tab selection does not replay the same
        // routes.
        routeStack.pendingRoutes = emptyList()
    }

    /**
     * The bottom bar and top bar mode are recomputed first. The first back stack change after the
     * top bar sign-in click only hides the logo and sign-in and resets the flag, skipping
     * onScreenChanged for that change.
     */
    override fun onBackStackChanged() {
        updateNavigationVisibility()
        if (viewModel.isSignInFlowActive) {
            binding?.topBar?.hideLogoAndSignIn()
            viewModel.isSignInFlowActive = !viewModel.isSignInFlowActive
        } else {
            viewModel.onScreenChanged()
        }
    }

    /**
     * offlineMode emits one-shot events; only a true event sets up the badge and starts its status
     * and enabled observers.
     */
    private fun observeReadyState() {
        viewModel.offlineMode.observe(viewLifecycleOwner, EventObserver { ready ->
            if (ready) {
                updateNetworkBadge()
                observeNetworkStatus()
                observeNetworkBadgeEnabled()
            }
        })
    }

    private fun registerBackPressCallback() {
        // Tied to the view lifecycle, so the dispatcher drops it when the view is destroyed; while
        // enabled it takes every back press from the activity.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    AppLogger.logDebug(this::class.java.simpleName, "::on back pressed")
                    handleBackNavigation()
                }
            })
    }

    private fun registerBackStackListener() {
        childFragmentManager.addOnBackStackChangedListener(this)
    }

    private fun observeNavigationModel() {
        // For each model: store it, rebind the top bar in hidden or full form, recheck casting,
        // rebind the bottom items and save a selected tab.
        viewModel.navigationModel.observe(viewLifecycleOwner) { model ->
            navigationModel = model
            if (navTopHidden) configureHiddenNavTopBar()
            else updateTopBar(model.topBarModel)
            if (castingManager.isCastingSupported) observeCastingAvailability()
            else binding?.topBar?.setChromeCastVisible(false)
            model?.primaryItems?.let { items ->
                setBottomNavItems(items)
                // If no tab was selected before and primaryItems is empty, no tab is saved.
                val selectedItem = viewModel.selectedTabId.value ?: items.firstOrNull()?.itemId
                // A previously saved tab wins. On first load with items [home, shows], home is
                // saved, and the selectedTabId observer then highlights it and replays queued
                // routes.
                selectedItem?.let { viewModel.saveSelectedTab(it) }
            }
        }
    }

    private fun observeTopBarVisibility() {
        // This source sets the chromecast button directly, without the config default flag checked
        // by the other casting observers.
        viewModel.castingVisibility.observe(viewLifecycleOwner) { isVisible ->
            binding?.topBar?.setChromeCastVisible(isVisible)
        }
    }

    private fun observeNetworkStatus() {
        // Any status other than Connected, including null, shows the badge as offline.
        viewModel.networkConnectionStatus.observe(viewLifecycleOwner) {
            binding?.networkBadge?.setStatus(
                if (NetworkStatus.Connected == it) {
                    NetworkConnectionBadge.Status.ONLINE
                } else {
                    NetworkConnectionBadge.Status.OFFLINE
                }
            )
        }
    }

    private fun observeNetworkBadgeEnabled() {
        networkBadgeViewModel.visible.observe(viewLifecycleOwner) {
            binding?.networkBadge?.setEnabled(it)
        }
    }

    private fun observeExploreRequests() {
        // The value is wrapped in a consumable; only a non-null consume() result opens explore, so
        // a redelivered emission does not open it again.
        viewModel.contentUrl.observe(viewLifecycleOwner) { consumable ->
            consumable.consume()?.let { exploreType ->
                router.openScreen(
                    screenName = "explore",
                    contentUrl = exploreType,
                    navigationAction = NavigationAction.Replace,
                    fragmentManager = childFragmentManager,
                    containerId = R.id.navigation_host_container,
                    screenDesignType = "explore"
                )
            }
        }
    }

    private fun observeResumePlayback() {
        // The event pair holds the content id as first and the playback position as second. A
        // player path "/player" with id 42 opens "/player/42" with action "resume_paused".
        viewModel.castingEvent.observe(viewLifecycleOwner, EventObserver {
            router.openFullScreen(
                screenName = "video-player",
                contentUrl = remoteAppConfig.endpoints.videoPlayerPath + "/" + it.first.toString(),
                action = "resume_paused",
                extras = Extras(
                    playbackPosition = it.second
                )
            )
        })
    }

    private fun observeUserModel() {
        // A null user leaves any logo already shown in place.
        viewModel.currentUser.observe(viewLifecycleOwner) { user ->
            user?.let {
                showMvpdLogo(viewModel.getMvpdLogoUrl(it))
            }
        }
    }

    private fun observeSelectedTab() {
        // Each saved tab id, whether it came from a tap, an action dispatch or the default first
        // tab, also flushes the pending deep-link routes after the bar is highlighted.
        viewModel.selectedTabId.observe(viewLifecycleOwner) { itemId ->
            binding?.bottomNavigationBar?.selectItem(itemId)
            navigateStackedRoutes()
        }
    }

    private fun observeAuthRefresh() {
        // A refresh only recomputes the sign-in button from whether an "auth" fragment is present.
        viewModel.refreshSignal.observe(viewLifecycleOwner) {
            updateSignInVisibility()
        }
    }

    /**
     * Each availability change updates the button, which is shown only when the config enables the
     * media button by default, and is also posted as a CastingStatusEvent on the view model's bus.
     */
    fun subscribeForCastingStateChange() {
        castingManager.castingAvailability?.observe(viewLifecycleOwner) { isCastingAvailable ->
            binding?.topBar?.setChromeCastVisible(isCastingAvailable && appConfig.isCastingMediaButtonEnabledByDefault)
            viewModel.castingStatusEventBus.post(CastingStatusEvent(isCastingAvailable))
        }
    }

    private fun initTopBarForActivity() {
        (activity as? AppCompatActivity)?.let { binding?.topBar?.showHomeLogo(it) }
    }

    /**
     * A null status is treated as unavailable; the cast button is wired to the casting manager
     * only when casting is available.
     */
    private fun observeCastingAvailability() {
        viewModel.castingStatus.observe(viewLifecycleOwner) { isAvailable ->
            val shouldShowCasting = isAvailable ?: false
            binding?.topBar?.setChromeCastVisible(appConfig.isCastingMediaButtonEnabledByDefault && shouldShowCasting)
            if (shouldShowCasting) {
                castingManager.setupCastButton(requireContext().applicationContext, binding?.topBar?.getChromeCastButton())
            }
        }
    }

    /**
     * The transition targets only the given view. beginDelayedTransition on the root captures the
     * current state, so the visibility change that follows is animated.
     */
    private fun animateViewTransition(transition: Transition, duration: Long, view: View) {
        transition.apply {
            setDuration(duration)
            addTarget(view)
        }
        binding?.root?.let {
            TransitionManager.beginDelayedTransition(it, transition)
        }
        view.visibility = View.VISIBLE
    }

    /**
     * Top bar items without a route model are ignored; the others replace the current screen in
     * the host container.
     */
    private fun createTopBarItemClickListener(): (TopBarItem) -> Unit = { topBarItem ->
        topBarItem.navigationRouteModel?.let { navModel ->
            router.openScreen(
                screenName = navModel.microAppType,
                contentUrl = navModel.endpoint,
                navigationAction = NavigationAction.Replace,
                fragmentManager = childFragmentManager,
                containerId = R.id.navigation_host_container,
                action = navModel.action,
                screenDesignType = navModel.screenDesignType,
                contentId = navModel.contentId
            )
        }
    }

    /**
     * The view tag serves as the style key, or an empty string without one. The sign-in click
     * marks the sign-in flow active before opening auth, so onBackStackChanged hides the logo and
     * sign-in once that screen lands.
     */
    private fun updateTopBar(topBarModel: TopBarModel) {
        val tag = binding?.topBar?.tag?.toString().orEmpty()
        activity?.let { activityContext ->
            binding?.topBar?.bindModel(
                styleKey = tag,
                topBarModel = topBarModel,
                activity = activityContext as? AppCompatActivity,
                signInActionClickListener = {
                    viewModel.isSignInFlowActive = true
                    viewModel.analytics.trackMvpdPrompt(AuthActionType.SIGN_IN_BUTTON)
                    router.openScreen(
                        screenName = "auth",
                        contentUrl = "type/mvpd",
                        navigationAction = NavigationAction.Replace,
                        fragmentManager = childFragmentManager,
                        containerId = R.id.navigation_host_container
                    )
                },
                itemClickListener = createTopBarItemClickListener()
            )
        }
        // This sits outside the activity check, so the back click handler is set even when the top
        // bar was not rebound.
        binding?.topBar?.setNavigationOnClickListener { onBackButtonClick(it) }
    }

    /**
     * Builds a bare model from the latest navigation model's action text and items, both null
     * before the first emission. Unlike updateTopBar, this casts the activity without a safe cast.
     */
    private fun configureHiddenNavTopBar() {
        activity?.let { activityContext ->
            binding?.topBar?.bindModel(
                styleKey = binding?.topBar?.tag?.toString().orEmpty(),
                topBarModel = TopBarModel(actionTextModel = navigationModel?.topBarModel?.actionTextModel, items = navigationModel?.topBarItems),
                activity = activityContext as AppCompatActivity,
                itemClickListener = createTopBarItemClickListener()
            )
            // In hidden mode the bar overlaps the content, so touches may pass through to the
            // views below.
            binding?.topBar?.allowClickBelow = true
            // This goes through the activity dispatcher, so it reaches the registered back
            // callback and handleBackNavigation, unlike the full top bar's direct pop.
            binding?.topBar?.setNavigationOnClickListener { onBackArrowClick(it) }
        }
    }

    /**
     * The ConstraintSet is cloned from the current root so that only the container's top
     * constraint changes.
     */
    private fun applyHiddenTopBarLayout() {
        binding?.topBar?.hideLogoAndSignIn()
        val root = binding?.root
        // Pin the screen container to the top of the parent so content draws under the status bar.
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        constraintSet.clear(R.id.navigation_host_container, ConstraintSet.TOP)
        constraintSet.connect(R.id.navigation_host_container, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraintSet.applyTo(root)
        binding?.topBar?.apply {
            // The top bar now sits where the status bar is drawn, so its top padding grows by the
            // status bar dimension while its other paddings are kept.
            val topPadding = this@NavigationHostFragment.resources.getDimensionPixelSize(R.dimen.status_bar_padding)
            setPaddingRelative(paddingStart, topPadding, paddingEnd, paddingBottom)
        }
        activity?.window?.statusBarColor = Color.TRANSPARENT
    }

    private fun attachTopBarToActivity() {
        (activity as? AppCompatActivity)?.let { binding?.topBar?.showBackNavigation(it) }
    }

    /**
     * The first bottom item whose action matches is returned, or null when none does.
     */
    private fun findNavItemByAction(actionName: String): BottomBarItem? =
        navItems.find { it.action == actionName }

    private fun navigateToSettings(actionName: String?) {
        router.openScreen(
            screenName = "settings",
            contentUrl = actionName,
            navigationAction = NavigationAction.Push,
            fragmentManager = childFragmentManager,
            containerId = R.id.navigation_host_container,
            screenDesignType = "settings"
        )
    }

    /**
     * The first primary item with this action gets the extras attached, replacing any earlier
     * ones. The bottom bar listener in setBottomNavItems reads them when that item is selected.
     */
    private fun dispatchActionToNavItem(actionName: String, extras: Extras?): Boolean {
        val item = navigationModel?.primaryItems?.firstOrNull { it.action == actionName }
        item?.extras = extras
        return item?.let { navItem ->
            Handler(Looper.getMainLooper()).post {
                viewModel.saveSelectedTab(navItem.itemId)
            }
            true
        } ?: false
    }

    /**
     * A logo tap with no user weblink does nothing. Otherwise the link is offered to an external
     * viewer, and if none launches it opens in the in-app "browser" full-screen screen.
     */
    private fun showMvpdLogo(logoUrl: String?) {
        binding?.topBar?.showMvpdLogo(ImageModel(logoUrl)) {
            val mvpdPageUrl = viewModel.currentUser.value?.weblink
            if (mvpdPageUrl == null) {
                return@showMvpdLogo
            }
            val uriToOpen = Uri.parse(mvpdPageUrl)
            if (!UiUtils.launchViewIntent(uriToOpen, requireActivity())) {
                val mvpdModel = NavigationRouteModel("browser", mvpdPageUrl)
                router.openFullScreen(
                    screenName = mvpdModel.microAppType,
                    contentUrl = mvpdModel.endpoint,
                    navigationAction = NavigationAction.Push,
                    screenDesignType = mvpdModel.screenDesignType,
                    contentId = mvpdModel.contentId
                )
            }
        }
    }

    /**
     * Each selection replaces the host screen with the tab's target screen; items without a target
     * screen type are ignored.
     */
    private fun setBottomNavItems(items: List<BottomBarItem>) {
        navItems = items
        binding?.bottomNavigationBar?.apply {
            val tag = getTag().toString()
            bind(
                tag = tag,
                model = NavItemsModel(items),
                onMenuItemSelectedListener = { item ->
                    item.targetScreenType?.let { screen ->
                        if (item.extras != null) {
                            // Extras mark a selection dispatched with a payload, so the whole
                            // child back stack is cleared and the tab opens from its root.
                            childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }
                        router.openScreen(
                            screenName = screen,
                            contentUrl = item.contentUrl,
                            navigationAction = NavigationAction.Replace,
                            fragmentManager = childFragmentManager,
                            containerId = R.id.navigation_host_container,
                            // A tab's page is a root: the bottom bar shows while it does.
                            addToBackStack = false,
                            extras = item.extras,
                            screenDesignType = item.screenDesignType,
                            contentId = item.contentId
                        )
                        // Cleared so later plain taps on the same tab do not reuse the payload.
                        item.extras = null
                        viewModel.saveSelectedTab(item.itemId)
                    }
                })
        }
        binding?.bottomNavigationBar?.let {
            // The bar fades in over 600 ms each time items are bound.
            animateViewTransition(androidx.transition.Fade(), 600L, it)
        }
        // The visibility set by the animation is corrected again from the back stack, so a nested
        // screen keeps the bar hidden.
        updateNavigationVisibility()
    }

    private fun bindNotifications() {
        // Notification taps replace the host screen; a notification without a route passes an
        // empty screen name.
        binding?.notificationsView?.configure(onItemClickListener = {
            val navRoute = it.metaData?.navigationRoute
            router.openScreen(
                screenName = navRoute?.microAppType.orEmpty(),
                contentUrl = navRoute?.endpoint,
                navigationAction = NavigationAction.Replace,
                fragmentManager = childFragmentManager,
                containerId = R.id.navigation_host_container,
                extras = navRoute?.extras,
                screenDesignType = navRoute?.screenDesignType,
                contentId = navRoute?.contentId
            )
        })
    }

    private fun updateNetworkBadge() {
        binding?.networkBadge?.apply {
            // The tag is used as the style key only when it is a String, and null otherwise.
            setup(tag as? String, networkBadgeViewModel.model)
        }
    }

    private fun updateSignInVisibility() {
        // True is passed when the child manager holds no fragment tagged "auth".
        val isSignedIn = childFragmentManager.findFragmentByTag("auth") == null
        binding?.topBar?.updateSignIn(isSignedIn)
    }

    private fun onBackButtonClick(view: View) {
        AppLogger.logDebug(this::class.java.simpleName, "::back button clicked")
        // Pops only the child container, unlike the back button handling, which pops the
        // full-screen container first.
        router.popScreenFrom(childFragmentManager, R.id.navigation_host_container)
    }

    private fun onBackArrowClick(view: View) {
        activity?.onBackPressed()
    }

    private fun updateNavigationVisibility() {
        // At root the top bar shows the home logo and the bottom bar is shown; deeper screens get
        // back navigation and the bottom bar is removed from layout.
        val isRoot = router.isBackStackEmpty(childFragmentManager)
        if (isRoot) {
            initTopBarForActivity()
            binding?.bottomNavigationBar?.visibility = View.VISIBLE
        } else {
            attachTopBarToActivity()
            binding?.bottomNavigationBar?.visibility = View.GONE
        }
    }

    companion object
}
