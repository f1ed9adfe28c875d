package com.welvator.mobile

import android.content.Context
import android.net.Uri
import com.dravetec.AmcnSdk
import com.dravetec.casting.BaseCasting
import com.dravetec.casting.CastingInitCallback
import com.dravetec.casting.CastingSdk
import com.dravetec.ccpa.di.ccpaModule
import com.dravetec.dialogs.pop_up.PopUpDialogModule
import com.dravetec.compose_layout_mobile.home.di.HomeKoinInitializer
import com.dravetec.compose_layout_mobile.login.di.AppKoin
import com.dravetec.compose_layout_mobile.mvpd.di.MvpdKoinSetup
import com.dravetec.compose_layout_mobile.settings.di.SettingsKoin
import com.dravetec.core.AppClass
import com.dravetec.core.AppStartup
import com.dravetec.core.CoreProvider
import com.dravetec.data.DataProvider
import com.dravetec.downloads.DownloadsSdk
import com.dravetec.microapp.downloadscollection.DownloadsCollectionSetup
import com.dravetec.microapp.navigation.NavigationModule
import com.dravetec.microapp.settings.SettingsInitializer
import com.dravetec.microapp.tabbarcontainer.TabBarContainerInitializer
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProvider
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProviderActions
import com.dravetec.libraries.auth.core.data.auth_provider.TokenAuthProvider
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.auth.core.di.ExternalDefinitions
import com.dravetec.analytics.di.AnalyticsKoin
import com.dravetec.analytics.domain.m_particle.MParticleAnalytics
import com.dravetec.analytics.domain.newrelic.NewRelicAnalytics
import com.dravetec.libraries.auth.galaxy.di.GalaxyDiModule
import com.dravetec.video_analytics.VideoAnalytics
import com.dravetec.video_analytics.comscore.ComscoreAnalytics
import com.dravetec.video_analytics.pal.sdk.PalSdk
import com.dravetec.video_analytics.youbora.YouboraAnalytics
import com.dravetec.libraries.auth.mvpd.sdk.di.MvpdSdkDiModule
import com.dravetec.libraries.auth.mvpd.sdk.domain.MvpdProviderSettings
import com.dravetec.libraries.components.shared.di.AppInjector
import com.dravetec.libraries.configs.data.repository.ConfigPreferences
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.epg.di.EpgDi
import com.dravetec.libraries.subscriptions.di.SubscriptionsDi
import com.dravetec.login.LoginKoin
import com.dravetec.microapp_guest.guest.GuestModuleInitializer
import com.dravetec.microapp.env_switcher.lib.di.EnvironmentSwitcher
import com.dravetec.microapp.iap.BillingClientFactory
import com.dravetec.microapp.iap.IapSdk
import com.dravetec.microapp.splash.SplashKoinSetup
import com.dravetec.microapp.explore.ExploreModule
import com.dravetec.microapp.network_detail.NetworkDetailInitializer
import com.dravetec.microapp.table_list.TableListInitializer
import com.dravetec.onboarding_guide.OnboardingGuideInitializer
import com.dravetec.core.ads.NoOpAdsPlayer
import com.dravetec.microapp.video_player.AmcnVideoPlayer
import com.dravetec.microapp.video_player.aps.APSManager
import com.dravetec.microapp.video_player.model.ScreenProtection
import com.dravetec.microapp.video_player.player.aps.APSKeys
import com.dravetec.watchnext.WatchNextTvProvider
import com.dravetec.watchnext.model.WatchNextModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.component.get
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import com.dravetec.compose_layout.di.KoinInitializer as ComposeLayoutKoin
import com.dravetec.compose_layout_mobile.welcome.di.KoinInitializer as WelcomeKoin

/**
 * The app's Application: hands the router to the feature libraries, starts Koin with the app's definitions,
 * sets up the libraries the start-up chain calls, and adds the feature set-ups, each with its own Koin
 * application, to the steps the start-up chain runs first.
 */
class WelvaTorApplication : AppClass() {

    override fun getExtraModules(): List<Module> =
        listOf(module(moduleDeclaration = AppKoinModule.instance), DataProvider.module, ccpaModule, PopUpDialogModule)

    override fun onCreate() {
        CoreProvider.init(AppRouter(memberHomeEnabled = true), scope)
        super.onCreate()
        val localAppConfig = CoreProvider.getLocalAppConfig()
        // The TV-provider service is the backend's, the one the config URL names.
        val backend = Uri.parse(localAppConfig.appConfigUrl).let { "${it.scheme}://${it.encodedAuthority}" }
        ConfigsDi.initialize(this)
        DataProvider.init(this)
        AppInjector.initialize(this)
        SubscriptionsDi.init(this)
        IapSdk.initialize(this, BillingClientFactory.createBillingClient())
        MvpdSdkDiModule.initialize(
            this,
            MvpdProviderSettings("", "", "adobepass://android.app", localAppConfig.tenant, listOf(localAppConfig.network), 0, 0, false),
            backend,
        )
        GalaxyDiModule.initialize { this }
        AuthKoinSetup.initialize(object : ExternalDefinitions {
            override fun context(): (Scope, ParametersHolder) -> Context = { _, _ -> this@WelvaTorApplication }
            override fun authProvider(): (Scope, ParametersHolder) -> AuthProvider = AuthProviderFactory
            override fun tokenAuthProvider(): (Scope, ParametersHolder) -> TokenAuthProvider = MvpdAuthProviderFactory
            override fun authProviderActions(): (Scope, ParametersHolder) -> AuthProviderActions = AmcnAuthProviderFactory
        })
        AppStartup.add {
            val stylingManager = CoreProvider.stylingManager
            AmcnSdk.initialize(stylingManager)
            AnalyticsKoin.ensureStarted()
            VideoAnalytics.init()
            // The trackers join the chain behind the app's AnalyticsTracker, each once its Koin has started.
            // The tree holds no SDK keys for them, so none of the served SDKs is started here; PAL, which needs none,
            // asks for its nonces with the app's version as the partner version (there is no OM SDK in the tree);
            // Youbora's plugin reports under the app's name; comScore keeps its offline cache for titles played from
            // downloads.
            with(CoreProvider.analyticsTracker) {
                trackUserAction(MParticleAnalytics())
                trackUserAction(NewRelicAnalytics(null))
                trackUserAction(PalSdk().init(this@WelvaTorApplication, localAppConfig.buildVersion, null))
                // Youbora's options (its account code among them) come from the config: it joins once that has loaded, and
                // so does comScore, whose publisher is the config's comScore account.
                scope.launch(Dispatchers.Main) {
                    ConfigsDi.getConfigRepository().observeConfig().catch {}.take(1).collect {
                        trackUserAction(YouboraAnalytics().initPlugin(this@WelvaTorApplication, getString(com.welvator.amcfullepisodes.R.string.app_name), true))
                        trackUserAction(ComscoreAnalytics().initialize(this@WelvaTorApplication, it.analytics?.comScore?.comScoreAccountId.orEmpty(), true))
                    }
                }
            }
            SplashKoinSetup.initKoin()
            EnvironmentSwitcher.initialize(
                this, localAppConfig, CoreProvider.getAppConfig(), CoreProvider.getNetworkClient(),
                ConfigsDi.configDataStore(), ConfigsDi.get<ConfigPreferences>(), ConfigsDi.getSwitcherConfigRepository(),
            )
            MvpdKoinSetup.ensureInitialized(this)
            AppKoin.initialize(this)
            LoginKoin.initialize(stylingManager, IapSdk.billingClientView(), this)
            SettingsKoin.init(this)
            GuestModuleInitializer.init(stylingManager, this)
            ComposeLayoutKoin.initialize(this)
            WelcomeKoin.initialize(this)
            EpgDi.initialize(this)
            HomeKoinInitializer.initialize(this)
            ExploreModule.initialize(stylingManager)
            TableListInitializer.initialize(this, stylingManager)
            NetworkDetailInitializer.initialize(stylingManager)
            OnboardingGuideInitializer.initialize(stylingManager)
            DownloadsSdk.init(this)
            DownloadsCollectionSetup.init(stylingManager, DownloadsSdk.downloadManager(), this)
            SettingsInitializer.initialize(this, stylingManager, NotificationsEnabledChecker(this), DownloadsSdk.downloadManager(), isEnabled = true)
            CastingSdk.init(stylingManager, this)
            // The top bar's items (member home's settings gear) replace any the navigation page names.
            NavigationModule.initialize(
                stylingManager, get<BaseCasting>(), this, DownloadsSdk.downloadManager(),
                NavigationRouteFactory.INSTANCE.createTopBarItems(), useProvidedTopBar = true,
            )
            TabBarContainerInitializer.initialize(stylingManager)
            AmcnVideoPlayer.setupOnce(
                stylingManager, ScreenProtection(enabled = false), this,
                VideoPlayerUiFactory().createVideoPlayerUi(stylingManager), get<BaseCasting>(),
                // A phone has no TV home screen, so no watch-next row to keep.
                object : WatchNextTvProvider {
                    override fun addToWatchNext(model: WatchNextModel) = Unit
                    override fun removeFromWatchNext(id: String) = Unit
                },
                NoOpAdsPlayer(), DownloadsSdk.downloadManager(), APSManager(this, APSKeys()),
            )
            CastingSdk.castingService.run {
                // The session manager is there once initialize returns (its callback comes before).
                initialize(this@WelvaTorApplication, object : CastingInitCallback {
                    override fun onInitialized() = Unit
                    override fun onInitFailed() = Unit
                })
                registerSessionListener()
            }
        }
    }
}
