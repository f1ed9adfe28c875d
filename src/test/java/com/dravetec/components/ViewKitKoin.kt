package com.dravetec.components

import android.app.Application
import android.content.Context
import com.dravetec.base.utils.FocusStayDelayTracker
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.styling.StyleProviderApi
import com.dravetec.core.styling.StylingManager
import io.reactivex.rxjava3.core.Completable
import org.koin.core.context.startKoin
import org.koin.dsl.module

/** What a screen's views read from the global Koin: no loaded styles, the styling manager, a tracker, the focus delay tracker. */
fun screenKitModule(context: Context) = module {
    single<AnalyticsTracker> { ChainedAnalytics() }
    single { StylingManager(context, AppConfig()) }
    single { FocusStayDelayTracker() }
    single<StyleProviderApi> { noStyles() }
}

private fun noStyles() = object : StyleProviderApi {
    override fun loadStyles(region: String?, configUrl: String?) = Completable.complete()
    override fun findStyleEntity(style: String?) = null
    override fun findBackgroundStyle(style: String?) = null
    override fun findButtonStyle(style: String) = null
    override fun findTextStyle(style: String?) = null
    override fun getComponentStyles(component: String) = null
}

/** The global Koin the View kit's views read: no loaded styles, the styling manager, empty texts, a tracker. */
fun startViewKitKoin() {
    val app: Application = ApplicationProvider.getApplicationContext()
    startKoin {
        modules(module {
            single<StyleProviderApi> { noStyles() }
            single { StylingManager(app, AppConfig()) }
            single<AnalyticsTracker> { ChainedAnalytics() }
            single<AmcnResources> { object : AmcnResources { override fun getString(resId: Int, vararg formatArgs: Any?) = "" } }
        })
    }
}
