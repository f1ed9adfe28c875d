package com.dravetec.core.base_domain.model.config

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
    var termsOfUseUrl: String? = null
    var privacyPolicyUrl: String? = null
    var privacyRightsUrl: String? = null
    var legalRoute: String? = null
    var privacy: PrivacyConfig? = null
    var upsellScreen: ScreenConfig? = null
    var purchaseCompletedScreen: ScreenConfig? = null
    var downloadsPage: PageConfig? = null
    var network: NetworkConfig? = null
    var brightcove: BrightcoveConfig? = null
    var notificationsConfig: NotificationsConfig? = null
    var concurrencyConfig: ConcurrencyConfig? = null
    var downloadConfig: DownloadConfig? = null
    var downloadWindowConfig: DownloadWindowConfig? = null
    var configContainer: ConfigContainer? = null
    var endpoints: Endpoints = Endpoints()
    var contentCompiler: Endpoints = Endpoints()
    var messages: MessagesConfig = MessagesConfig()

    fun messagesConfig(): MessagesConfig = messages

    fun downloadConfig(): DownloadConfig? = downloadConfig

    fun configContainer(): ConfigContainer? = configContainer

    class PrivacyConfig(val ccpa: CcpaConfig? = null)

    class CcpaConfig(val appId: String? = null)

    class ScreenConfig(val routeBase: String? = null)

    class PageConfig(val pageId: String? = null, val pageType: String? = null)

    class NetworkConfig(val networkCode: String? = null, val affiliateName: String? = null)

    class BrightcoveConfig(val accountId: String? = null, val playerId: String? = null)

    class NotificationsConfig(val maxVisible: Int? = null, val displayDurationMillis: Long? = null)

    class ConcurrencyConfig(val isEnabled: Boolean = false)

    class Endpoints(val baseUrl: String? = null, val videoPlayerPath: String? = null)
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
