/*
 * Converts the parsed config model into a mutable AppConfig in one pass: typed sections are
 * rewrapped, loosely typed JSON sections are read key by key through the string and screen
 * helpers, and other sections are assigned straight from the model. A missing key, or a value of
 * the wrong JSON kind, reads as null through the as? casts.
 */
package com.dravetec.libraries.configs.data.repository.mapping

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.DownloadConfig
import com.dravetec.core.base_domain.model.config.MessagesConfig
import com.dravetec.data.remote.model.config.ComScoreResponse
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.configs.data.source.model.AppConfigModel
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/** The config as the app reads it; sections the model lacks keep the AppConfig defaults. */
class AppConfigMapper : Converter2<AppConfigModel, AppConfig> {
    /**
     * Each call fills a new AppConfig through apply.
     */
    override fun toModel(item: AppConfigModel): AppConfig {
        val model = item
        return AppConfig().apply {
            appId = model.appId
            buildType = model.buildType
            // These let calls assign only when the section exists, so contentCompiler, endpoints
            // and messages keep their AppConfig defaults otherwise, unlike cache and similar
            // fields, which are set to null.
            model.contentCompiler?.let { contentCompiler = it.toEndpoints() }
            model.endpoints?.let { endpoints = it.toEndpoints() }
            model.messages?.let { messages = MessagesConfig(it.url, it.fallbackUrl) }
            // urls is always assigned, e.g. with no urls section it becomes Urls(null, null)
            // rather than null.
            urls = AppConfig.Urls(geolocation = model.urls?.geolocation, styles = model.urls?.styles)
            // Only the manifest durations are read; a cache section without manifest gives a
            // CacheConfig whose durations are both null.
            cache = model.cache?.let { AppConfig.CacheConfig(AppConfig.CacheDurations(it.manifest?.maxAge, it.manifest?.maxStale)) }
            compression = model.compression?.let { AppConfig.Compression(it.gzipEnabled) }
            services = model.services?.let { AppConfig.Services(it.baseUrl, it.serviceId, it.serviceGroupId) }
            notificationsConfig = model.notificationsConfig?.let {
                AppConfig.NotificationsConfig(it.maxVisible, it.displayDurationMillis)
            }
            // The == true check turns a missing or unparseable enabled value into false.
            downloadConfig = model.downloadConfig?.let { DownloadConfig((it["enabled"] as? JsonPrimitive)?.booleanOrNull == true) }
            // Only assigned when the section exists, so the default is kept otherwise.
            model.environmentSwitcher?.let {
                environmentSwitcher = AppConfig.EnvironmentSwitcherConfig((it["configUrl"] as? JsonPrimitive)?.contentOrNull)
            }
            geoRestriction = model.geoRestriction?.let {
                // Each region must be a JSON primitive, e.g. ["US","CA"] gives listOf("US", "CA");
                // a nested array or object in the list makes jsonPrimitive throw, and a non-array
                // value gives a null list.
                AppConfig.GeoRestriction((it["allowedRegions"] as? JsonArray)?.map { region -> region.jsonPrimitive.content })
            }
            brightcove = model.brightcove?.let {
                AppConfig.BrightcoveConfig((it["accountId"] as? JsonPrimitive)?.contentOrNull, (it["playerId"] as? JsonPrimitive)?.contentOrNull)
            }
            concurrencyConfig = model.concurrencyConfig?.let {
                // isEnabled defaults to false when missing or unparseable; appId goes through the
                // string helper.
                AppConfig.ConcurrencyConfig((it["isEnabled"] as? JsonPrimitive)?.booleanOrNull == true, it.string("appId"))
            }
            // Only the ccpa object is read here; the whole privacyConfig section is also assigned
            // unchanged further down.
            privacy = (model.privacyConfig?.get("ccpa") as? JsonObject)?.let {
                AppConfig.PrivacyConfig(AppConfig.CcpaConfig((it["appId"] as? JsonPrimitive)?.contentOrNull))
            }
            // From here on, sections are assigned straight from the model without conversion.
            brandingConfig = model.brandingConfig
            marketingConfig = model.marketingConfig
            navigationConfig = model.navigationConfig
            userConfig = model.userConfig
            watchlistConfig = model.watchlistConfig
            paywallConfig = model.paywallConfig
            recommendationsConfig = model.recommendationsConfig
            supportConfig = model.supportConfig
            loggingConfig = model.loggingConfig
            featuresConfig = model.featuresConfig
            analyticsConfig = model.analyticsConfig?.let {
                // youboraConfig and comScore are built independently; either is null when its
                // object is missing, inside a non-null AnalyticsConfig.
                AppConfig.AnalyticsConfig(youboraConfig = (it["youbora"] as? JsonObject)?.let { youbora ->
                    AppConfig.YouboraConfig(
                        (youbora["accountCode"] as? JsonPrimitive)?.contentOrNull, (youbora["userType"] as? JsonPrimitive)?.contentOrNull,
                    )
                }, comScore = (it["comScore"] as? JsonObject)?.let { comScore ->
                    ComScoreResponse((comScore["comScoreAccountId"] as? JsonPrimitive)?.contentOrNull)
                })
            }
            imagesConfig = model.imagesConfig
            liveConfig = model.liveConfig
            adsConfig = model.adsConfig
            trackingConfig = model.trackingConfig
            themeConfig = model.themeConfig
            updatesConfig = model.updatesConfig
            searchConfig = model.searchConfig
            localizationConfig = model.localizationConfig
            webConfig = model.webConfig
            videoConfig = model.videoConfig
            parentalControlsConfig = model.parentalControlsConfig
            castConfig = model.castConfig
            downloadsConfig = model.downloadsConfig
            deepLinksConfig = model.deepLinksConfig
            contentConfig = model.contentConfig
            offlineConfig = model.offlineConfig
            widgetsConfig = model.widgetsConfig
            profilesConfig = model.profilesConfig
            privacyConfig = model.privacyConfig
            purchasesConfig = model.purchasesConfig
            settingsConfig = model.settingsConfig
            subscriptionConfig = model.subscriptionConfig
            authConfig = model.authConfig
            geoLocationConfig = model.geoLocationConfig
            onboardingConfig = model.onboardingConfig
            playerConfig = model.playerConfig
            ratingsConfig = model.ratingsConfig
            socialConfig = model.socialConfig
            // The links the account screens open: the support service and the minimum version as the config's
            // top level names them, the others from the support section; the plans' screens from the purchases section,
            // the downloads page from the top level.
            supportUrl = model.supportService
            // The version becomes its decimal text, e.g. 512 gives "512"; when absent the field is
            // null.
            versionCode = model.minAcceptableAppVersionAndroid?.toString()
            // The string helper accepts a null supportConfig and then returns null for every key.
            helpUrl = model.supportConfig.string("helpUrl")
            continueUrl = model.supportConfig.string("continueUrl")
            backUrl = model.supportConfig.string("backUrl")
            dismissUrl = model.supportConfig.string("dismissUrl")
            termsOfUseUrl = model.supportConfig.string("termsOfUseUrl")
            privacyPolicyUrl = model.supportConfig.string("privacyPolicyUrl")
            privacyRightsUrl = model.supportConfig.string("privacyRightsUrl")
            primaryActionUrl = model.supportConfig.string("primaryActionUrl")
            // legalRoute needs an object value; tag and parameters are read as text, so an object
            // under parameters gives null.
            legalRoute = (model.supportConfig?.get("legalRoute") as? JsonObject)?.let { AppConfig.LegalRoute(it.string("tag"), it.string("parameters")) }
            // screen gives null unless the key holds an object; inside it, each missing route
            // field is null.
            upsellScreen = model.purchasesConfig.screen("upsellScreen")
            purchaseCompletedScreen = model.purchasesConfig.screen("purchaseCompletedScreen")
            // pageId and pageType are read through the string helper, so a missing or
            // non-primitive value gives null.
            downloadsPage = model.downloadsPage?.let { AppConfig.PageConfig(it.string("pageId"), it.string("pageType")) }
        }
    }

    /**
     * A null receiver, missing key, JsonNull or non-primitive value gives null; numbers and
     * booleans come back as text, e.g. 42 gives "42".
     */
    private fun JsonObject?.string(key: String): String? = (this?.get(key) as? JsonPrimitive)?.contentOrNull

    /**
     * routeBase and tabRouteBase are passed by position, tabTitle by name.
     */
    private fun JsonObject?.screen(key: String): AppConfig.ScreenConfig? =
        (this?.get(key) as? JsonObject)?.let { AppConfig.ScreenConfig(it.string("routeBase"), it.string("tabRouteBase"), tabTitle = it.string("tabTitle")) }

    /**
     * Shared by contentCompiler and endpoints, which both use EndpointsModel; the fields map one
     * to one.
     */
    private fun AppConfigModel.EndpointsModel.toEndpoints() = AppConfig.Endpoints(
        baseUrl = baseUrl,
        videoPlayerPath = videoPlayerPath,
        manifestUrl = manifestUrl,
        userManifestUrl = userManifestUrl,
        watchListUrl = watchListUrl,
        recentlyWatchedUrl = recentlyWatchedUrl,
        playbackUrl = playbackUrl,
        thumbnailsUrl = thumbnailsUrl,
    )
}
