/*
 * Fetches the geolocation whose country code CheckGeoLocationUseCase compares with the app's.
 */
package com.dravetec.libraries.content_compiler.data.source.remote

import com.dravetec.libraries.content_compiler.data.source.remote.models.GeoLocationResponse

interface GeoLocationApi {
    suspend fun fetchGeoLocation(): Result<GeoLocationResponse>
}
