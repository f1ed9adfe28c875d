package com.dravetec.domain.geolocation

/**
 * countryCode may be null, so callers cannot assume a country is known; regionCode is the state or
 * province, when the service names one.
 */
data class GeoLocation(
    val countryCode: String?,
    val regionCode: String? = null,
)
