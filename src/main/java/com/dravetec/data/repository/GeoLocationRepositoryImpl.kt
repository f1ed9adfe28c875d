package com.dravetec.data.repository

import com.dravetec.domain.geolocation.GeoLocation
import com.dravetec.domain.repository.GeoLocationRepository
import com.dravetec.libraries.content_compiler.data.source.remote.GeoLocationApi
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle

/**
 * Where the device is, from the geolocation service: its country and region.
 */
class GeoLocationRepositoryImpl(private val api: GeoLocationApi) : GeoLocationRepository {
    override fun getGeoLocation(): Single<GeoLocation> = rxSingle {
        api.fetchGeoLocation().getOrThrow().let { GeoLocation(it.countryCode, it.regionCode) }
    }
}
