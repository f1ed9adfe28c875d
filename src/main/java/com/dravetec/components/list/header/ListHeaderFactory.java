package com.dravetec.components.list.header;

import android.content.Context;
import android.view.View;

import com.dravetec.components.list.ListFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Factory to create header views for ListComponent.
 *
 * @param <T> list header view class, subclass of {@link View}.
 */
public interface ListHeaderFactory<T extends View> {

  /**
   * Create new instance of header view.
   *
   * @param parent Header model.
   * @param filter ListComponent filter.
   * @param onHeightChanged Callback receiving the header height.
   *
   * @return Header view.
   */
  T createHeader(ListHeaderModel parent, Context context, ListFilter<?> filter,
      boolean showChecks, Function1<? super Integer, Unit> onHeightChanged);
}
