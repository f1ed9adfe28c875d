package com.dravetec.domain.repository;

import com.dravetec.domain.geolocation.GeoLocation;

import io.reactivex.rxjava3.core.a0;

    public interface GeoLocationRepository {
        /**
         * Returns the domain GeoLocation, not the remote response model.
         */
        a0<GeoLocation> getGeoLocation();
    }
