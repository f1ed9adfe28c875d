package com.dravetec.data.remote;

import io.reactivex.rxjava3.core.a0;

/**
 * Handles network requests associated with content.
 */
public interface RawContentService {

  /**
   * Returns the response body at contentUrl as plain text.
   */
  a0<String> getRawContent(String contentUrl);

}
