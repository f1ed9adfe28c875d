/*
 * Country and region codes; CheckGeoLocationUseCase checks only countryCode.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class GeoLocationResponse(
    val countryCode: String?,
    val regionCode: String?,
)
