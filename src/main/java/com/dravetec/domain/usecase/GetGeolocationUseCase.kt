/*
 * Returns the repository's GeoLocation Single unchanged; the params argument is never read, so
 * callers pass an empty GeolocationParams only to fit the use case type.
 */
package com.dravetec.domain.usecase

import com.dravetec.core.base_domain.usecase.SingleUseCase
import com.dravetec.domain.geolocation.GeoLocation
import com.dravetec.domain.repository.GeoLocationRepository
import io.reactivex.rxjava3.core.Single

class GetGeolocationUseCase(
    private val geolocationRepository: GeoLocationRepository,
) : SingleUseCase<GeoLocation, GetGeolocationUseCase.GeolocationParams>() {

    override fun buildUseCaseSingle(params: GeolocationParams): Single<GeoLocation> {
        return geolocationRepository.getGeoLocation()
    }

    class GeolocationParams
}
