package com.dravetec

import com.dravetec.base.utils.FocusStayDelayTracker
import com.dravetec.components.network_badge.NetworkBadgeStatus
import com.dravetec.components.network_badge.NetworkBadgeViewModel
import com.dravetec.components.notifications.NotificationHandler
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppDiModule
import org.koin.core.component.get
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Sets up the View component kit's own Koin (read through AppKoinComponent) with the screen's styling and the
 * app-wide instances. The first feature to start sets it up; later calls find it ready.
 */
object AmcnSdk {
    @Synchronized
    fun initialize(stylingManager: StylingManager) {
        if (AppDiModule.INSTANCE.app != null) return
        AppDiModule.INSTANCE.setApp(
            koinApplication {
                modules(
                    module {
                        single<StylingManager> { stylingManager }
                        factory<AnalyticsTracker> { CoreProvider.analyticsTracker() }
                        factory<AmcnResources> { CoreProvider.amcnResources() }
                        factory<AppConfig> { CoreProvider.appConfig() }
                        factory<LocalAppConfig> { CoreProvider.localAppConfig() }
                        factory { CoreProvider.featureFlags().getFeatureFlags() }
                        factory { FocusStayDelayTracker() }
                    },
                )
            },
        )
    }

    /** The app's notification handler: what the app posts, the screens that subscribe show. */
    fun getNotificationHandler(): NotificationHandler = CoreProvider.get()

    private val badgeStatus: NetworkBadgeStatus by lazy { NetworkBadgeViewModel(CoreProvider.amcnResources()) }

    fun getNetworkBadgeStatus(): NetworkBadgeStatus = badgeStatus
}
