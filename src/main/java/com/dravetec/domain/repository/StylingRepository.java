package com.dravetec.domain.repository;

import com.dravetec.core.styling.model.entity.StyleSheet;

import io.reactivex.rxjava3.core.Single;

public interface StylingRepository {
  /**
   * From the styles service at url, else from the bundled asset file.
   */
  Single<StyleSheet> loadStyles(String url, String file);
}
