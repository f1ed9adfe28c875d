/*
 * Retrofit interface that fetches the style sheet from a full URL given at call time and parses it
 * as StylesResponse.
 */
package com.dravetec.data.remote.api;

import com.dravetec.data.remote.model.styling.StylesResponse;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface StylesApi {
    @GET
    Single<StylesResponse> getStyles(@Url String stylesUrl);
}
