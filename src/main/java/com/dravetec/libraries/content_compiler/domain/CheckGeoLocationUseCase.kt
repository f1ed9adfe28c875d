package com.dravetec.libraries.content_compiler.domain

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.content_compiler.data.source.remote.GeoLocationApi

/**
 * Lets content load only where the app is offered: the country the geolocation service reports
 * must be the app's country. With verification turned off in the local config, every place passes.
 */
class CheckGeoLocationUseCase(
    private val geoLocationApi: GeoLocationApi,
    private val resources: AmcnResources,
    private val amcnConfig: LocalAppConfig,
    private val appConfig: AppConfig,
) {

    class Params

    /** The app is not available where the device is. */
    class GeoLocationException(message: String?) : Exception(message)

    suspend operator fun invoke(params: Params): Result<Unit> {
        if (!amcnConfig.isGeolocationVerificationEnabled) return Result.success(Unit)
        return geoLocationApi.fetchGeoLocation().mapCatching { response ->
            if (!response.countryCode.equals(amcnConfig.countryCode, ignoreCase = true)) {
                throw GeoLocationException(resources.getTitle(GEO_BLOCKED_MESSAGE_KEY))
            }
        }
    }

    private companion object {
        const val GEO_BLOCKED_MESSAGE_KEY = "geo_blocked"
    }
}
