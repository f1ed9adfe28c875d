/*
 * Hosts the app's screen navigation by wiring the injected router to the fragment containers. On a
 * fresh start it shows a splash, then reacts to view-model LiveData by routing, showing dialogs or
 * download pop-ups, and syncing offline bookmarks. processPendingIntent only acts once isReady is
 * true. It then either handles a deep link from the current intent or opens the configured home
 * link. New deep links arrive through onNewIntent, and router actions through handleAction. The
 * tracing override and the onStart/onStop calls report activity state to the New Relic agent.
 */
package com.welvator.mobile

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.app.mobile.AppConfigObserver
import com.app.mobile.ErrorEventObserver
import com.app.mobile.LaunchEventObserver
import com.app.mobile.LoadedContentObserver
import com.app.mobile.NavigationEventObserver
import com.app.mobile.WatchListEventObserver
import com.dravetec.core.AppStartup
import com.dravetec.core.CoreProvider
import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.base_domain.model.config.AppConfig as ConfigService
import com.dravetec.core.config.LocalAppConfig as DeviceConfig
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.ScreenRouter as Navigator
import com.dravetec.core.utils.AppLogger
import com.dravetec.dialogs.DialogManager
import com.dravetec.dialogs.alert.AlertDialogFragmentParams
import com.dravetec.dialogs.pop_up.PopUpDialog
import com.dravetec.dialogs.pop_up.PopUpDialog.Options.DialogType
import com.dravetec.libraries.configs.data.repository.ConfigDataStore as SessionStore
import com.welvator.mobile.vm.MainViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

import com.welvator.amcfullepisodes.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.asLiveData

@Instrumented
class MainActivity : AppCompatActivity(), TraceFieldInterface, Navigator.RouterListener {
    private val navigatorLazy = inject<Navigator>()
    /**
     * The Lazy holders are kept as fields so the companion accessors can read .value. The first
     * read resolves the manager through Koin.
     */
    private val watchListUpdateManagerLazy = inject<WatchListUpdateManager>()
    private val bookMarkUpdateManagerLazy = inject<BookMarkUpdateManager>()
    private val mainViewModelLazy = viewModel<MainViewModel>()

    val navigator: Navigator by navigatorLazy
    /**
     * Stays null until assigned from outside this class. While it is null, openConfiguredLink
     * opens neither a link nor the onboarding guide.
     */
    var config: ConfigService? = null
    var isResumedState = false
    /**
     * Gate for processPendingIntent: while false, that method does nothing.
     */
    var isReady = false
    private val mainViewModel: MainViewModel by mainViewModelLazy
    private val sessionLazy = inject<SessionStore>()
    private val deviceConfigLazy = inject<DeviceConfig>()
    private val deviceConfig: DeviceConfig by deviceConfigLazy
    private val session: SessionStore by sessionLazy

    // The trace handed in by the agent is not kept.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("MainActivity")
        // Paired with TraceMachine.exitMethod at the end of onCreate. No branch returns early, so
        // the pair stays balanced.
        TraceMachine.enterMethod(null, "MainActivity#onCreate", null)
        // The router gets the fragment manager, global_container and this activity as listener
        // before super.onCreate restores any saved fragments. The listener is removed again in
        // onDestroy.
        navigator.initFullScreenContainer(supportFragmentManager, R.id.global_container)
        navigator.addListener(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Phones are locked to portrait; tablets keep the default orientation.
        if (!deviceConfig.isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        AppStartup.start()
        // Observers and the splash are set up only here. On a recreation that has saved state and
        // an initialized app config, none of them are registered.
        if (savedInstanceState == null || !(CoreProvider.appConfig.isInitialized)) {
            // Replacing without a back stack entry means Back cannot return to the splash.
            navigator.openFullScreen("splash", "splash", NavigationAction.Replace, addToBackStack = false)
            mainViewModel.configLiveData.observe(this, AppConfigObserver(this))
            mainViewModel.openCommandEventLiveData.observe(this, NavigationEventObserver(this))
            mainViewModel.errorLiveData.observe(this, ErrorEventObserver(this, mainViewModel.offlineModeLiveData))
            // asLiveData collects the flow only while this activity is at least started, matching
            // the lifecycle-bound LiveData observers.
            mainViewModel.configStateFlow.asLiveData().observe(this, LoadedContentObserver(this))
            mainViewModel.authenticatedLiveData.observe(this, WatchListEventObserver(this))
            mainViewModel.appRestartLiveData.observe(this, LaunchEventObserver(this))
            // An inactive or paused subscription opens the plans; once signed out, the screen that asked moves on.
            mainViewModel.inactiveLiveData.observe(this) { it.consume()?.let { navigator.openFullScreen("upsell", "type/upsell") } }
            // Unlike the inactive case, this reacts to every emission it receives, with no
            // consume() check.
            mainViewModel.pausedSubscriptionLiveData.observe(this) { navigator.openFullScreen("upsell", "type/upsell") }
            // A config whose minimum version is above this build's asks for an update.
            mainViewModel.updateRequiredLiveData.observe(this) { required ->
                if (required) DialogManager.showAlertDialog(supportFragmentManager, AlertDialogFragmentParams(title = getString(R.string.update_required_title),
                    message = getString(R.string.update_required_message), positiveButton = getString(R.string.update_required_button)))
            }
            // The action goes to router listeners with no screen name. This activity's
            // handleAction returns false for it, since it matches only "logout".
            mainViewModel.signedOutLiveData.observe(this) { navigator.sendAction(null, "signed_out") }
            // The download limits' pop-ups: storage low at the higher quality, not enough storage, no Wi-Fi for a Wi-Fi-only download.
            mainViewModel.lowStorageLiveData.observe(this) { it.consume()?.let { showPopUp(DialogType.Low_Storage) } }
            // Each pop-up opens only when consume() returns non-null. All three types share the
            // "downloads_pop_up" tag.
            mainViewModel.notEnoughStorageLiveData.observe(this) { it.consume()?.let { showPopUp(DialogType.Not_Enough_Storage) } }
            mainViewModel.noWifiLiveData.observe(this) { it.consume()?.let { showPopUp(DialogType.No_Wifi) } }
            // Bookmarks saved while offline reach the server once the connection is back.
            mainViewModel.connectedLiveData.observe(this) { if (it) mainViewModel.syncBookmarksOffline() }
        }
        TraceMachine.exitMethod()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent see this one, so openConfiguredLink and
        // processPendingIntent check the new data string.
        setIntent(intent)
        // An intent without data only replaces the stored intent; nothing is opened.
        if (intent != null && hasDataString(intent)) {
            AppLogger.logDebug(javaClass.simpleName, "deeplink onNewIntent")
            handleDeepLink(intent)
            navigator.openFullScreen("splash", "splash", NavigationAction.Replace, addToBackStack = false)
        }
    }

    // Settings and the plans screen sign out through the view model, which also clears the watch list.
    override fun handleAction(action: String, screenName: String?, extras: Extras?) = (action == "logout").also { if (it) mainViewModel.logout() }

    /**
     * Unregisters the listener added in onCreate, so the router stops calling a destroyed
     * activity.
     */
    override fun onDestroy() {
        navigator.removeListener(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Paired with activityStopped in onStop, so the agent sees every visible period start and
        // end.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * A null intent, a null data string and an empty string all count as no data. For example, ""
     * gives false.
     */
    fun hasDataString(intent: Intent?) = !(intent?.dataString).isNullOrEmpty()

    fun handleDeepLink(intent: Intent) {
        AppLogger.logDebug(
            javaClass.simpleName,
            "received intent with data string - " + intent.dataString
        )
        // Null only when called without the hasDataString check; the method then returns without
        // opening anything.
        val url = intent.dataString ?: return
        // The view model loads the content of the URI's path; a URI with no path loads nothing.
        mainViewModel.openUrl(url)
    }

    private fun showPopUp(type: DialogType) = PopUpDialog.show(type, "downloads_pop_up", "", fragmentManager = supportFragmentManager)

    fun reload() {
        mainViewModel.reload()
    }

    fun openConfiguredLink() {
        // runBlocking holds the calling thread until the stored flag is read. A missing flag reads
        // as false, so defaultLink is used; only a stored true picks alternateLink.
        val link = if (runBlocking { session.getValue("alternate_link_enabled", false) } == true) {
            config?.alternateLink
        } else {
            config?.defaultLink
        }
        // Opens only when both the link and its screen are non-null. ClearAndReplace without a
        // back stack entry makes this screen the root.
        link?.let { link.screen?.let { s -> navigator.openFullScreen(s, link.tag, NavigationAction.ClearAndReplace, addToBackStack = false) } }
        // The onboarding guide opens over it until "got it" or close has stored onboarding_completed; not over a deep
        // link's screen (a title's player would play on unseen under it).
        val guideUrl = config?.onboardingConfig?.get("url")?.jsonPrimitive?.contentOrNull
        // Comparing with != true treats a missing stored flag as not completed.
        // hasDataString(intent) checks the current intent, which onNewIntent may have replaced.
        if (guideUrl != null && !hasDataString(intent) && runBlocking { session.getValue("onboarding_completed", false) } != true) {
            navigator.openFullScreen("onboarding-guide", guideUrl)
        }
    }

    override fun onBackPressed() {
        // With the router's back stack empty, the default back handling runs. Otherwise the top
        // screen is popped from nav_container rather than global_container.
        if (navigator.isBackStackEmpty(supportFragmentManager)) {
            super.onBackPressed()
        } else {
            navigator.popScreenFrom(supportFragmentManager, R.id.nav_container)
        }
    }

    companion object {
        @JvmStatic
        fun getWatchListUpdateManager(activity: MainActivity): WatchListUpdateManager {
            return activity.watchListUpdateManagerLazy.value
        }

        @JvmStatic
        fun getBookMarkUpdateManager(activity: MainActivity): BookMarkUpdateManager {
            return activity.bookMarkUpdateManagerLazy.value
        }

        @JvmStatic
        fun processPendingIntent(activity: MainActivity) {
            // A deep link takes priority over the configured link. With isReady true and data "x",
            // handleDeepLink runs; with isReady true and no data, openConfiguredLink runs; with
            // isReady false, neither runs.
            if (activity.isReady && activity.hasDataString(activity.intent)) {
                activity.handleDeepLink(activity.intent)
            } else if (activity.isReady) {
                activity.openConfiguredLink()
            }
        }
    }
}
