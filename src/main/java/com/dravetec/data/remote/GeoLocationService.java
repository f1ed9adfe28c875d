/*
 * Contract that takes no arguments and returns the caller's geolocation response as one reactive
 * result.
 */
package com.dravetec.data.remote;

import com.dravetec.libraries.content_compiler.data.source.remote.models.GeoLocationResponse;

import io.reactivex.rxjava3.core.Single;

public interface GeoLocationService {
    Single<GeoLocationResponse> getGeoLocation();
}
