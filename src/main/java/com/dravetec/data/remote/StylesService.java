package com.dravetec.data.remote;

import com.dravetec.data.remote.model.styling.StylesResponse;

import io.reactivex.rxjava3.core.a0;

public interface StylesService {

  /**
   * Fetches the style definitions from the given relative URL.
   */
  a0<StylesResponse> fetchStyles(String relativeUrl);

}
