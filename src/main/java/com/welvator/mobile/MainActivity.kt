package com.welvator.mobile

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.app.mobile.AppConfigObserver
import com.app.mobile.ErrorEventObserver
import com.app.mobile.LaunchEventObserver
import com.app.mobile.LoadedContentObserver
import com.app.mobile.NavigationEventObserver
import com.app.mobile.WatchListEventObserver
import com.app.mobile.main.ContentLoadErrorConsumer
import com.app.mobile.main.ContentLoadOperator
import com.app.mobile.main.ContentLoadedConsumer
import com.app.mobile.main.MainViewModel
import com.platform.content.domain.LoadContentUseCase
import com.platform.core.appstate.AppStateManager
import com.platform.core.data.remote.config.ConfigService
import com.platform.core.device.DeviceConfig
import com.platform.core.di.coreKoinContext
import com.platform.core.logging.Logger
import com.platform.core.navigation.Navigator
import com.platform.core.navigation.transition.DefaultTransition
import com.platform.core.session.SessionStore
import com.platform.core.session.model.SessionKey

import com.welvator.amcfullepisodes.R
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Instrumented
class MainActivity : AppCompatActivity(), TraceFieldInterface {
    private val navigatorLazy = inject<Navigator>()
    private val watchListUpdateManagerLazy = inject<WatchListUpdateManager>()
    private val bookMarkUpdateManagerLazy = inject<BookMarkUpdateManager>()
    private val appStateLazy = inject<AppStateManager>()
    private val mainViewModelLazy = viewModel<MainViewModel>()

    private val navigator: Navigator by navigatorLazy
    /**
     * While this is null, openConfiguredLink does nothing.
     */
    var config: ConfigService? = null
    var isResumed = false
    /**
     * processPendingIntent does nothing until this is true.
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
        // Every path through onCreate must reach exitMethod at the end so this trace is closed.
        TraceMachine.startTracing("MainActivity")
        TraceMachine.enterMethod(null, "MainActivity#onCreate", null)
        // These are set before super.onCreate so the navigator is wired before fragment state is
        // restored.
        navigator.fragmentManager = supportFragmentManager
        navigator.containerId = R.id.global_container
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Portrait is forced only when the device config disallows rotation.
        if (!deviceConfig.isRotationAllowed) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        coreKoinContext.get().koin.get<AppStateManager>().initialize()
        // On a fresh launch, or on recreation after config was lost, this restarts from splash and
        // subscribes to the view model events. A recreation with config intact skips both.
        if (savedInstanceState == null || !(coreKoinContext.get().koin.get<ConfigService>().isInitialized)) {
            navigator.navigate("splash", "splash", DefaultTransition)
            mainViewModel.appConfig.observe(this, AppConfigObserver(this))
            mainViewModel.navigationEvent.observe(this, NavigationEventObserver(this))
            mainViewModel.errorEvent.observe(this, ErrorEventObserver(this))
            mainViewModel.loadedContent.observe(this, LoadedContentObserver(this))
            mainViewModel.watchListEvent.observe(this, WatchListEventObserver(this))
            mainViewModel.launchEvent.observe(this, LaunchEventObserver(this))
        }
        TraceMachine.exitMethod()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent with a data string counts as a deep link. Its content is loaded and navigation
        // returns to splash.
        if (intent != null && hasDataString(intent)) {
            Logger.debug(javaClass.simpleName, "deeplink onNewIntent")
            handleDeepLink(intent)
            navigator.navigate("splash", "splash", DefaultTransition)
        }
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * Returns false for a null intent, a null data string or an empty one.
     */
    fun hasDataString(intent: Intent?) = !(intent?.dataString).isNullOrEmpty()

    fun handleDeepLink(intent: Intent) {
        Logger.debug(
            javaClass.simpleName,
            "received intent with data string - " + intent.dataString
        )
        val url = intent.dataString ?: return
        val viewModel = mainViewModel
        val encodedPath = Uri.parse(url).encodedPath
        Logger.debug(MainViewModel::class.java.simpleName, "url - $encodedPath")
        // A URI with no path loads nothing.
        if (encodedPath != null) {
            val contentSingle = viewModel.loadContentUseCase
                .execute(LoadContentUseCase.Params(mapOf("path" to encodedPath)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            viewModel.disposeOnCleared(contentSingle)
                .g(ContentLoadOperator)
                .subscribe(
                    ContentLoadedConsumer(viewModel, encodedPath),
                    ContentLoadErrorConsumer(viewModel, encodedPath)
                )
        }
    }

    fun openConfiguredLink() {
        // The session flag must be exactly true to pick the alternate link; a missing or false
        // value uses the default.
        val link = if (session.values[SessionKey.AlternateLinkEnabled] == true) {
            config?.alternateLink
        } else {
            config?.defaultLink
        }
        // Nothing happens if config is unset, if the chosen link is null, or if it has no screen.
        link?.let { link.screen?.let { s -> navigator.navigate(s, link.tag, DefaultTransition) } }
    }

    override fun onBackPressed() {
        // Only on the last screen does back fall through to the system handling.
        if (navigator.isLastScreen(supportFragmentManager)) {
            super.onBackPressed()
        } else {
            navigator.navigateBack(supportFragmentManager, R.id.nav_container)
        }
    }

    companion object {
        @JvmStatic
        fun getWatchListUpdateManager(activity: MainActivity): WatchListUpdateManager {
            return activity.watchListUpdateManagerLazy.value
        }

        @JvmStatic
        fun processPendingIntent(activity: MainActivity) {
            // Once ready, a deep link in the current intent takes priority over the configured
            // link. Before ready, neither is opened.
            if (activity.isReady && activity.hasDataString(activity.intent)) {
                activity.handleDeepLink(activity.intent)
            } else if (activity.isReady) {
                activity.openConfiguredLink()
            }
        }
    }
}
