package com.dravetec.libraries.content_compiler.data.source.remote;

import com.dravetec.libraries.content_compiler.data.source.remote.models.GeoLocationResponse;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface GeoLocationApi {
    /**
     * Takes no arguments; the Result may hold a failure instead of a response.
     */
    @Nullable
    Object fetchGeoLocation(@NotNull Continuation<? super Result<GeoLocationResponse>> continuation);
}
