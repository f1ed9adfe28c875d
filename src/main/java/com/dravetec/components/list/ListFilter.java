package com.dravetec.components.list;

import kotlin.jvm.functions.Function2;

/**
 * Filter list content.
 *
 * @param <MODEL> Model type to filter.
 */
public interface ListFilter<MODEL> {

  /**
   * Filter list content with selected query.
   *
   * @param query        Filtered query.
   * @param middleSearch True if search from the middle.
   * @param predicate    Predicate's block to find MODEL element predicating with the query.
   */
  void filter(CharSequence query, boolean middleSearch,
      Function2<? super MODEL, ? super CharSequence, Boolean> predicate);
}
