package com.dravetec.domain.geolocation

/**
 * countryCode may be null, so callers cannot assume a country is known.
 */
data class GeoLocation(
    val countryCode: String?
)
