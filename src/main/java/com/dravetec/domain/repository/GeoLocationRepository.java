/*
 * Domain contract that yields the current GeoLocation as a single reactive result.
 */
package com.dravetec.domain.repository;

import com.dravetec.domain.geolocation.GeoLocation;

import io.reactivex.rxjava3.core.Single;

    public interface GeoLocationRepository {
        Single<GeoLocation> getGeoLocation();
    }
