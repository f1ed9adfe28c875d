package com.dravetec.core.config

import android.os.Build

/**
 * Callers may omit parameters that have defaults but must pass the rest. Data-class equality
 * includes advertisingID, so setting it changes equals and hashCode.
 */
data class LocalAppConfig(
    val tenant: String,
    val device: String,
    val network: String,
    val environment: String,
    val isTablet: Boolean,
    override val appConfigUrl: String,
    val baseUrl: String,
    val refreshConfigOffset: Long = 0L,
    val refreshSwitcherConfigOffset: Long = 0L,
    val useMockDataSource: Boolean,
    val buildType: String,
    val buildVersion: String,
    val defaultImagePlaceholderResId: Int,
    override val defaultChannelLogoResId: Int,
    val deviceUUID: String,
    var advertisingID: String? = null,
    val countryCode: String,
    override val platform: String,
    override val vendor: String,
    val platformVersion: String,
    val hasWatchNextFeature: Boolean = false,
    val receiverAppId: ReceiverId = ReceiverId(),
    val isGeolocationVerificationEnabled: Boolean = true,
    val isShowSupportLinkInDialogs: Boolean = true,
    val isCastingMediaButtonEnabledByDefault: Boolean = false,
    val siteName: String? = null,
    val applicationId: String,
    val mainActivityClassName: String,
    val amazonPartnerId: String? = null,
    val composeConfig: ComposeConfig,
    val deeplinkWebSite: String? = null,
    val loginWebSite: String? = null,
    override val createWebSite: String? = null,
    val buildSdkVersion: Int,
    /** Where Brightcove's concurrency service is; null: its own host. */
    val brightcoveConcurrencyUrl: String? = null,
    /** Where Adobe's concurrency monitoring is; null: its own hosts. */
    val adobeConcurrencyUrl: String? = null,
) : AppConfig {

    /**
     * The empty companion object lets other code attach extensions to LocalAppConfig.Companion.
     */
    companion object

    /**
     * Reads the running device's SDK_INT on each access and compares it with API 24 (Android 7.0),
     * independently of buildSdkVersion.
     */
    val isApi24OrHigher get() = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)

    // At most the first three dot-separated parts of the build version
    val shortBuildVersion: String = buildVersion.split(".").let { parts ->
        if (parts.size > 3) parts.take(3) else parts
    }.joinToString(".")
}
