/*
 * Declares the kotlinx.serialization shape of the app config JSON. Only metadata has no default,
 * and every other field defaults to null, so a document holding just metadata still decodes. The
 * nested classes give typed form to the endpoint, message, URL, cache, compression, service and
 * notification sections. The many JsonObject fields are passed on undecoded, and supportService is
 * read from the snake_case key support_service rather than from its property name.
 */
package com.dravetec.libraries.configs.data.source.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The app config as the config service (and the bundled configs/<env>-config.json) writes it.
 * metadata.version orders configs: the higher one is the newer. The feature sections are kept as
 * the JSON they arrive in.
 */
@Serializable
data class AppConfigModel(
    val metadata: Metadata,
    val appId: String? = null,
    val buildType: String? = null,
    val contentCompiler: EndpointsModel? = null,
    val endpoints: EndpointsModel? = null,
    val messages: MessagesModel? = null,
    val urls: UrlsModel? = null,
    val cache: CacheModel? = null,
    val compression: CompressionModel? = null,
    val services: ServicesModel? = null,
    val notificationsConfig: NotificationsModel? = null,
    val downloadConfig: JsonObject? = null,
    val environmentSwitcher: JsonObject? = null,
    val geoRestriction: JsonObject? = null,
    val brightcove: JsonObject? = null,
    val concurrencyConfig: JsonObject? = null,
    val brandingConfig: JsonObject? = null,
    val marketingConfig: JsonObject? = null,
    val navigationConfig: JsonObject? = null,
    val userConfig: JsonObject? = null,
    val watchlistConfig: JsonObject? = null,
    val paywallConfig: JsonObject? = null,
    val recommendationsConfig: JsonObject? = null,
    val supportConfig: JsonObject? = null,
    val loggingConfig: JsonObject? = null,
    val featuresConfig: JsonObject? = null,
    val analyticsConfig: JsonObject? = null,
    val imagesConfig: JsonObject? = null,
    val liveConfig: JsonObject? = null,
    val adsConfig: JsonObject? = null,
    val trackingConfig: JsonObject? = null,
    val themeConfig: JsonObject? = null,
    val updatesConfig: JsonObject? = null,
    val searchConfig: JsonObject? = null,
    val localizationConfig: JsonObject? = null,
    val webConfig: JsonObject? = null,
    val videoConfig: JsonObject? = null,
    val parentalControlsConfig: JsonObject? = null,
    val castConfig: JsonObject? = null,
    val downloadsConfig: JsonObject? = null,
    val downloadsPage: JsonObject? = null,
    val deepLinksConfig: JsonObject? = null,
    val contentConfig: JsonObject? = null,
    val offlineConfig: JsonObject? = null,
    val widgetsConfig: JsonObject? = null,
    val profilesConfig: JsonObject? = null,
    val privacyConfig: JsonObject? = null,
    val purchasesConfig: JsonObject? = null,
    val settingsConfig: JsonObject? = null,
    val subscriptionConfig: JsonObject? = null,
    val authConfig: JsonObject? = null,
    val geoLocationConfig: JsonObject? = null,
    val onboardingConfig: JsonObject? = null,
    val playerConfig: JsonObject? = null,
    val ratingsConfig: JsonObject? = null,
    val socialConfig: JsonObject? = null,
    @SerialName("support_service") val supportService: String? = null,
    val minAcceptableAppVersionAndroid: Int? = null,
) {
    // Both metadata and its version are required, so a config JSON that lacks either one fails to
    // decode. The name field may be absent.
    @Serializable
    data class Metadata(val version: Int, val name: String? = null)

    // Serves as the type of both the endpoints and the contentCompiler fields. Every URL or path
    // in it is optional and is null when missing.
    @Serializable
    data class EndpointsModel(
        val baseUrl: String? = null,
        val manifestUrl: String? = null,
        val userManifestUrl: String? = null,
        val videoPlayerPath: String? = null,
        val watchListUrl: String? = null,
        val recentlyWatchedUrl: String? = null,
        val playbackUrl: String? = null,
        val thumbnailsUrl: String? = null,
    )

    // A messages URL together with a fallback URL. Either one may be missing.
    @Serializable
    data class MessagesModel(val url: String? = null, val fallbackUrl: String? = null)

    // Geolocation and styles URLs. Each one is null when the JSON omits it.
    @Serializable
    data class UrlsModel(val geolocation: String? = null, val styles: String? = null)

    // Holds cache settings, which here cover only the manifest.
    @Serializable
    data class CacheModel(val manifest: CacheDurationModel? = null)

    // A missing maxAge or maxStale reads as null, not zero, so callers can tell "unset" apart from
    // an explicit 0.
    @Serializable
    data class CacheDurationModel(val maxAge: Int? = null, val maxStale: Int? = null)

    // An omitted gzipEnabled flag reads as false, while an omitted compression section leaves the
    // compression field null.
    @Serializable
    data class CompressionModel(val gzipEnabled: Boolean = false)

    /** Where the account and subscription services are, and which service the app is. */
    @Serializable
    data class ServicesModel(val baseUrl: String? = null, val serviceId: String? = null, val serviceGroupId: String? = null)

    // Notification limits. maxVisible is an Int and displayDurationMillis is a Long, and both are
    // null when absent.
    @Serializable
    data class NotificationsModel(val maxVisible: Int? = null, val displayDurationMillis: Long? = null)
}
