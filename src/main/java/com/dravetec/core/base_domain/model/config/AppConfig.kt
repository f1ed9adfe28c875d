package com.dravetec.core.base_domain.model.config

import com.dravetec.core.base_domain.model.Extras
import com.dravetec.data.remote.model.config.ComScoreResponse
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

/**
 * The app configuration fetched from the config service. One instance is shared and updated in place when a
 * new config arrives, so its holders always read the current values; until then every section is absent.
 */
open class AppConfig {
    var appId: String? = null
    var tenant: String? = null
    var environment: String? = null
    var isTablet: Boolean = false
    var isCastingEnabled: Boolean = false
    var helpUrl: String? = null
    var supportUrl: String? = null
    var continueUrl: String? = null
    var backUrl: String? = null
    var dismissUrl: String? = null
    var termsOfUseUrl: String? = null
    var privacyPolicyUrl: String? = null
    var privacyRightsUrl: String? = null
    var legalRoute: LegalRoute? = null
    var primaryActionUrl: String? = null
    var geoRestriction: GeoRestriction? = null
    var privacy: PrivacyConfig? = null
    var upsellScreen: ScreenConfig? = null
    var purchaseCompletedScreen: ScreenConfig? = null
    var downloadsPage: PageConfig? = null
    var network: NetworkConfig? = null
    var brightcove: BrightcoveConfig? = null
    val analytics: AnalyticsConfig? get() = analyticsConfig
    var notificationsConfig: NotificationsConfig? = null
    var concurrencyConfig: ConcurrencyConfig? = null
    var downloadConfig: DownloadConfig? = null
    var downloadWindowConfig: DownloadWindowConfig? = null
    var downloadSettings: DownloadSettings? = null
    var configContainer: ConfigContainer? = null
    var endpoints: Endpoints = Endpoints()
    var contentCompiler: Endpoints = Endpoints()
    var environmentSwitcher: EnvironmentSwitcherConfig = EnvironmentSwitcherConfig()
    var messages: MessagesConfig = MessagesConfig()
    var versionCode: String? = null
    var buildType: String? = null
    var urls: Urls = Urls()
    var cache: CacheConfig? = null
    var compression: Compression? = null
    var services: Services? = null
    var user: UserInfo = UserInfo()
    var deviceInfo: DeviceInfo? = null
    var routes: List<Route>? = null

    // Feature sections the config service sends, kept as the JSON they arrive in.
    var brandingConfig: JsonObject? = null
    var marketingConfig: JsonObject? = null
    var navigationConfig: JsonObject? = null
    var userConfig: JsonObject? = null
    var watchlistConfig: JsonObject? = null
    var paywallConfig: JsonObject? = null
    var recommendationsConfig: JsonObject? = null
    var supportConfig: JsonObject? = null
    var loggingConfig: JsonObject? = null
    var featuresConfig: JsonObject? = null
    var analyticsConfig: AnalyticsConfig? = null
    var imagesConfig: JsonObject? = null
    var liveConfig: JsonObject? = null
    var adsConfig: JsonObject? = null
    var trackingConfig: JsonObject? = null
    var themeConfig: JsonObject? = null
    var updatesConfig: JsonObject? = null
    var searchConfig: JsonObject? = null
    var localizationConfig: JsonObject? = null
    var webConfig: JsonObject? = null
    var videoConfig: JsonObject? = null
    var parentalControlsConfig: JsonObject? = null
    var castConfig: JsonObject? = null
    var downloadsConfig: JsonObject? = null
    var deepLinksConfig: JsonObject? = null
    var contentConfig: JsonObject? = null
    var offlineConfig: JsonObject? = null
    var widgetsConfig: JsonObject? = null
    var profilesConfig: JsonObject? = null
    var privacyConfig: JsonObject? = null
    var purchasesConfig: JsonObject? = null
    var settingsConfig: JsonObject? = null
    var subscriptionConfig: JsonObject? = null
    var authConfig: JsonObject? = null
    var geoLocationConfig: JsonObject? = null
    var onboardingConfig: JsonObject? = null
    var playerConfig: JsonObject? = null
    var ratingsConfig: JsonObject? = null
    var socialConfig: JsonObject? = null

    fun messagesConfig(): MessagesConfig = messages

    /**
     * The lowest app version code the service still accepts.
     */
    fun versionCode(): String? = versionCode

    fun downloadConfig(): DownloadConfig? = downloadConfig

    fun configContainer(): ConfigContainer? = configContainer

    /** True once a config has been loaded into this instance. */
    val isInitialized: Boolean get() = appId != null

    /** The screen opened after the splash, from the navigation section ({"screen": …, "tag": …}). */
    val defaultLink: Link? get() = navigationConfig.link("defaultLink")

    /** The screen opened instead when the session asks for the alternate start. */
    val alternateLink: Link? get() = navigationConfig.link("alternateLink")

    /** Seconds between watch list refreshes, from the watch list section. */
    val refreshInterval: Int? get() = watchlistConfig.int("refreshInterval")

    /** Seconds between bookmark updates, from the watch list section. */
    val bookmarkUpdateInterval: Int? get() = watchlistConfig.int("bookmarkUpdateInterval")

    private fun JsonObject?.link(key: String): Link? =
        (this?.get(key) as? JsonObject)?.let { Link(it.string("screen"), it.string("tag")) }

    private fun JsonObject.string(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull

    private fun JsonObject?.int(key: String): Int? = (this?.get(key) as? JsonPrimitive)?.intOrNull

    class Link(val screen: String?, val tag: String?)

    /** Whether the live program guide is on: the "epg" flag of the features section. */
    fun isEpgEnabled(): Boolean = (featuresConfig?.get("epg") as? JsonPrimitive)?.booleanOrNull == true

    class PrivacyConfig(val ccpa: CcpaConfig? = null)

    class CcpaConfig(val appId: String? = null)

    class ScreenConfig(val routeBase: String? = null, val tabRouteBase: String? = null, val extras: Extras? = null, val tabTitle: String? = null)

    /** The screen the sign-up form's legal links open: its route tag, parameters and extras. */
    class LegalRoute(val tag: String? = null, val parameters: String? = null, val extras: Extras? = null)

    /** The regions (state or province codes) where the newsletter opt-in is offered. */
    class GeoRestriction(val allowedRegions: List<String>? = null)

    class PageConfig(val pageId: String? = null, val pageType: String? = null)

    /** Where the environment switcher reads its list of environments. */
    class EnvironmentSwitcherConfig(val configUrl: String? = null)

    class NetworkConfig(val networkCode: String? = null, val affiliateName: String? = null)

    class BrightcoveConfig(val accountId: String? = null, val playerId: String? = null)

    /** The Adobe analytics publisher and DSS id a cast request hands to the receiver; Youbora's and comScore's accounts. */
    class AnalyticsConfig(val adobe: AdobeAnalyticsConfig? = null, val youboraConfig: YouboraConfig? = null, val comScore: ComScoreResponse? = null)

    class AdobeAnalyticsConfig(val publisher: String? = null, val dssId: String? = null)

    class YouboraConfig(val accountCode: String? = null, val userType: String? = null)

    class NotificationsConfig(val maxVisible: Int? = null, val displayDurationMillis: Long? = null)

    class ConcurrencyConfig(val isEnabled: Boolean = false, val appId: String? = null)

    class Endpoints(
        val baseUrl: String? = null,
        val videoPlayerPath: String? = null,
        val manifestUrl: String? = null,
        val userManifestUrl: String? = null,
        val watchListUrl: String? = null,
        val recentlyWatchedUrl: String? = null,
        val playbackUrl: String? = null,
        val thumbnailsUrl: String? = null,
    )

    class Urls(val geolocation: String? = null, val styles: String? = null)

    class CacheConfig(val manifest: CacheDurations? = null)

    class CacheDurations(val maxAge: Int? = null, val maxStale: Int? = null)

    class Compression(val gzipEnabled: Boolean = false)

    /** The signed-in account and profile the user services key their data by. */
    class UserInfo(val accountId: String? = null, val profileId: String? = null)

    class DeviceInfo(val deviceId: String? = null)

    class DownloadSettings(val label: String? = null)

    class Services(val baseUrl: String? = null, val serviceId: String? = null, val serviceGroupId: String? = null)
}

/**
 * Where the M15 messages are loaded from, and the address to use when that fails.
 */
class MessagesConfig(private val url: String? = null, private val fallbackUrl: String? = null) {
    fun url(): String? = url

    fun fallbackUrl(): String? = fallbackUrl
}

class DownloadConfig(val enabled: Boolean = false) {
    fun isEnabled(): Boolean = enabled
}
