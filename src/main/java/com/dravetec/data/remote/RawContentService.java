package com.dravetec.data.remote;

import io.reactivex.rxjava3.core.Single;

/**
 * Handles network requests associated with content.
 */
public interface RawContentService {

  /**
   * Returns the response body at contentUrl as plain text.
   */
  Single<String> getRawContent(String contentUrl);

}
