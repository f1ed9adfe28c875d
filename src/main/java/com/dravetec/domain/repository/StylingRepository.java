package com.dravetec.domain.repository;

import com.dravetec.core.styling.model.entity.StyleSheet;

import io.reactivex.rxjava3.core.a0;

public interface StylingRepository {
  /**
   * Styles are chosen by tenant and network rather than by URL.
   */
  a0<StyleSheet> getStyles(String tenant, String network);
}
