/*
 * Maps screen-name strings to fragment instances for the app's navigation. getFragmentForType
 * first offers any action to the listeners. If one handles it, the extras are parked in
 * pendingExtras, the nested navigation back stack is cleared and no fragment is returned.
 * Otherwise a RouteModel is built from the URL and ordering, and a when on the Screen route
 * strings picks the fragment, mostly through newScreenFragment, which packs the route into
 * arguments. Explore and TabBarContainer consume parked extras once, so a handled action must come
 * before the screen call meant to receive them.
 */
package com.welvator.mobile

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dravetec.ccpa.CcpaFragment
import com.dravetec.compose_layout_mobile.home.deprecated.MemberHomeDeprecatedFragment
import com.dravetec.compose_layout_mobile.login.email_capture.deprecated.EmailCaptureFragment
import com.dravetec.compose_layout_mobile.mvpd.picker.deprecated.MvpdPickerFragment
import com.dravetec.compose_layout_mobile.settings.subscription.deprecated.SubscriptionInfoFragment
import com.dravetec.compose_layout_mobile.welcome.deprecated.WelcomeMobileDeprecatedFragment
import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.routing.FragmentRouter
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.fragments.ErrorFragment
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.login.LoginFragment
import com.dravetec.login.forgotPassword.ForgotPasswordEmailSentFragment
import com.dravetec.login.forgotPassword.ForgotPasswordFragment
import com.dravetec.microapp.downloadscollection.collection.DownloadsCollectionFragment
import com.dravetec.microapp.downloadscollection.offline.OfflineFragment
import com.dravetec.microapp.env_switcher.lib.EnvSwitcherFragment
import com.dravetec.microapp.explore.ExploreFragment
import com.dravetec.microapp.navigation.NavigationHostFragment
import com.dravetec.microapp.network_detail.NetworkDetailFragment
import com.dravetec.microapp.settings.DownloadsSettingsFragment
import com.dravetec.microapp.settings.SelectableSettingsFragment
import com.dravetec.microapp.settings.SettingsFragment
import com.dravetec.microapp.splash.SplashFragment
import com.dravetec.microapp.table_list.TableListFragment
import com.dravetec.microapp.tabbarcontainer.TabBarContainerFragment
import com.dravetec.microapp.video_player.player.VideoPlayerComponent
import com.dravetec.microapp.webview.WebViewFragment
import com.dravetec.microapp_guest.guest.GuestFragment
import com.dravetec.onboarding_guide.OnboardingGuideFragment
import com.dravetec.purchase.PurchaseFragment
import com.welvator.amcfullepisodes.R

/**
 * memberHomeEnabled only gates the member-home variant of the table-list screen; every other route
 * ignores it.
 */
class AppRouter(private val memberHomeEnabled: Boolean) : ScreenRouter(), FragmentRouter {
    companion object

    /**
     * Holds the extras of an action a listener handled; takePendingExtras reads and resets it, so
     * at most one later Explore or TabBarContainer fragment receives them, and only if that call
     * had no extras of its own.
     */
    private var pendingExtras: Extras? = null

    /**
     * With action passed as null the listener branch is skipped, so the result is an error
     * fragment for an empty URL or unknown name, or else the mapped screen; the bare Fragment
     * covers any null result.
     */
    override fun createFragment(screenType: String, contentUrl: String?): Fragment {
        return this.getFragmentForType(screenType, contentUrl, null, null) ?: Fragment()
    }

    override fun getFragmentForType(
        screenName: String,
        contentUrl: String?,
        action: String?,
        extras: Extras?,
        isModal: Boolean?,
        navigationOrder: String?,
        firstTabKey: String?,
    ): Fragment? {
        // any stops at the first listener returning true, so later listeners are not asked; a null
        // action skips the check entirely.
        if (action?.let { action -> listeners.any { it.handleAction(action, contentUrl) } } == true) {
            pendingExtras = extras
            clearNavigationBackStack()
            return null
        }
        // Checked after the action branch, so a handled action with an empty URL still yields null
        // rather than an error fragment.
        if (contentUrl.isNullOrEmpty()) {
            return ErrorFragment.newInstance("Error content url null")
        }
        // Explore, Video and OfflineMode change isModal on this object before building their
        // fragment.
        val route = RouteModel(navigationOrder, contentUrl, firstTabKey, isModal)
        return when (screenName) {
            Screen.Navigation.route ->
                newScreenFragment<NavigationHostFragment>(
                    route,
                    bundle = bundleOf("nav_top_hide_params" to true),
                )

            Screen.Splash.route -> SplashFragment.newInstance(createSplashParams())

            // Example: order "member-home" with memberHomeEnabled false falls through to
            // TableListFragment, while "network-details" wins whatever the flag.
            Screen.TableList.route ->
                if (navigationOrder == "network-details") {
                    newScreenFragment<NetworkDetailFragment>(route)
                } else if (navigationOrder == "member-home" && memberHomeEnabled) {
                    newScreenFragment<MemberHomeDeprecatedFragment>(route)
                } else {
                    newScreenFragment<TableListFragment>(route)
                }

            Screen.Explore.route -> {
                // A null isModal becomes false here; most other routes keep whatever the
                // RouteModel constructor made of it.
                route.isModal = isModal ?: false
                newScreenFragment<ExploreFragment>(route).also {
                    // Extras given by the caller take precedence; only when they are null are the
                    // parked extras consumed, which also clears them.
                    applyExtrasToArguments(it, extras ?: takePendingExtras())
                }
            }

            Screen.Settings2.route -> newScreenFragment<SettingsFragment>(route)
            Screen.DownloadsSettings.route -> newScreenFragment<DownloadsSettingsFragment>(route)
            Screen.SelectableSettings.route -> newScreenFragment<SelectableSettingsFragment>(route)
            // Receives only the content URL, with no route or extras.
            Screen.Browser.route -> WebViewFragment.newInstance(contentUrl)
            Screen.Login.route -> newScreenFragment<LoginFragment>(route)
            Screen.ForgotPassword.route -> newScreenFragment<ForgotPasswordFragment>(route)
            Screen.ForgotPasswordEmailSent.route -> newScreenFragment<ForgotPasswordEmailSentFragment>(route)
            Screen.Guest.route -> newScreenFragment<GuestFragment>(route)
            Screen.OnboardingGuide.route -> newScreenFragment<OnboardingGuideFragment>(route)

            Screen.Video.route -> {
                route.isModal = isModal ?: false
                VideoPlayerComponent.newInstance("Video-Player", route)
                    .also {
                        // Only the resume_paused action adds these two flags; the safe calls store
                        // nothing if newInstance left arguments null. Unlike Explore, the player
                        // never falls back to parked extras.
                        if (action == "resume_paused") {
                            it.arguments?.putBoolean("resume_paused", true)
                            it.arguments?.putBoolean("disable_resume_restart_arg", true)
                        }
                        applyExtrasToArguments(it, extras)
                    }
            }

            Screen.Ccpa.route -> newScreenFragment<CcpaFragment>(route)
            // Registration opens PurchaseFragment without the SKIP_REGISTRATION flag that Upsell
            // and Purchase set below.
            Screen.Registration.route -> newScreenFragment<PurchaseFragment>(route)

            Screen.Upsell.route, Screen.Purchase.route ->
                newScreenFragment<PurchaseFragment>(
                    route,
                    bundle = bundleOf("SKIP_REGISTRATION" to true),
                )

            Screen.Subscription.route -> newScreenFragment<SubscriptionInfoFragment>(route)

            // Here the extras travel whole as the parcelable "content_extras" instead of being
            // split into tab and position keys as for Explore.
            Screen.TabBarContainer.route ->
                newScreenFragment<TabBarContainerFragment>(route, extras ?: takePendingExtras())

            Screen.Downloads.route ->
                newScreenFragment<DownloadsCollectionFragment>(
                    route,
                    bundle = bundleOf("adjust_offline_ui" to action),
                )

            Screen.OfflineMode.route -> {
                // Always modal, whatever isModal the caller passed.
                route.isModal = true
                newScreenFragment<OfflineFragment>(route)
            }

            // Built directly, so this fragment gets no route or extras in its arguments.
            Screen.EnvSwitcher.route -> EnvSwitcherFragment()
            // The top bar's Sign In opens the TV-provider sign-in as "auth" (content "type/mvpd").
            Screen.MvpdPicker.route, Screen.Auth.route -> newScreenFragment<MvpdPickerFragment>(route)
            Screen.EmailCapture.route -> newScreenFragment<EmailCaptureFragment>(route)
            Screen.Welcome.route -> newScreenFragment<WelcomeMobileDeprecatedFragment>(route)

            else -> ErrorFragment.newInstance("Screen $screenName is not implemented yet")
        }
    }

    /**
     * Matches the literal route string of Screen.Video; no other screen is standalone.
     */
    override fun isStandaloneScreen(screenName: String) = screenName == "video-player"

    // Creates the fragment and stores the route, the given extras and a non-modal flag in its arguments.
    private inline fun <reified T : BaseFragment<*, *>> newScreenFragment(
        route: RouteModel,
        extras: Extras? = null,
        bundle: Bundle? = null,
    ): T {
        // Class.newInstance needs an accessible no-argument constructor; if reflection fails, the
        // exception surfaces during routing.
        val fragment = T::class.java.newInstance()
        // A supplied bundle is reused and extended, so keys such as nav_top_hide_params or
        // SKIP_REGISTRATION sit beside the route keys.
        val arguments = bundle ?: Bundle()
        arguments.putSerializable("screen_navigation_key", route)
        arguments.putParcelable("content_extras", extras)
        arguments.putBoolean("is_modal", false)
        fragment.arguments = arguments
        return fragment
    }

    fun createSplashParams(): SplashFragment.Params {
        return SplashFragment.Params(
            bgColorRes = R.drawable.splash_screen_background,
            logoRes = R.raw.amc_plus_logo,
        )
    }

    fun applyExtrasToArguments(
        fragment: Fragment,
        extras: Extras?,
    ) {
        // Does nothing when the fragment has no arguments or extras is null; otherwise the five
        // keys overwrite any earlier values.
        fragment.arguments?.apply {
            extras?.run {
                putInt("primary_tab_index", primaryTabIndex)
                putInt("secondary_tab_index", secondaryTabIndex)
                putLong("playback_position", playbackPosition)
                putString("primary_tab_key", primaryTabKey)
                putString("secondary_tab_key", secondaryTabKey)
            }
        }
    }

    /**
     * Read-and-clear: a second call returns null until another handled action parks new extras.
     */
    fun takePendingExtras(): Extras? {
        val extras = pendingExtras
        pendingExtras = null
        return extras
    }

    fun clearNavigationBackStack() {
        // Returns quietly when no fragment manager is available.
        val fragmentManager = fragmentManager ?: return
        val navigationFragment =
            fragmentManager.fragments
                .firstOrNull { it is NavigationHostFragment } as? NavigationHostFragment
        navigationFragment?.childFragmentManager?.let { manager ->
            val count = manager.backStackEntryCount
            // The count is read once before the loop, so popBackStack runs exactly that many times.
            repeat(count) {
                // popBackStack only enqueues each pop, so the entries are removed when the manager
                // next runs its pending transactions, not within this loop.
                manager.popBackStack()
            }
        }
    }

    /**
     * getFragmentForType matches these strings, not the object names: Purchase answers to
     * "select-subscription" and Settings2 to "settings". MvpdPicker and Auth share one fragment,
     * as do Upsell and Purchase.
     */
    sealed class Screen(val route: String) {
        object Welcome : Screen("welcome")
        object Navigation : Screen("navigation")
        object Splash : Screen("splash")
        object Video : Screen("video-player")
        object SelectableSettings : Screen("selectable_settings")
        object Guest : Screen("guest")
        object Login : Screen("login")
        object Settings2 : Screen("settings")
        object Browser : Screen("browser")
        object Explore : Screen("explore")
        object Registration : Screen("registration")
        object ForgotPassword : Screen("forgot-password")
        object ForgotPasswordEmailSent : Screen("forgot-password-email-sent")
        object Ccpa : Screen("ccpa")
        object Downloads : Screen("downloads")
        object DownloadsSettings : Screen("downloads_settings")
        object Subscription : Screen("subscription")
        object TableList : Screen("table-list")
        object OfflineMode : Screen("offline-mode")
        object EmailCapture : Screen("email-capture")
        object MvpdPicker : Screen("mvpd-picker")
        object Auth : Screen("auth")
        object Upsell : Screen("upsell")
        object Purchase : Screen("select-subscription")
        object EnvSwitcher : Screen("env_switcher")
        object TabBarContainer : Screen("tab-bar-container")
        object OnboardingGuide : Screen("onboarding-guide")
    }
}
