/*
 * Contract that fetches the styles response from a URL given relative to the service.
 */
package com.dravetec.data.remote;

import com.dravetec.data.remote.model.styling.StylesResponse;

import io.reactivex.rxjava3.core.Single;

public interface StylesService {

  Single<StylesResponse> fetchStyles(String relativeUrl);

}
