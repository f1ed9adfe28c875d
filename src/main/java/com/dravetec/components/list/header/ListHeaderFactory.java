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
   * @param model Header model.
   * @param parentList ListComponent filter.
   * @param onListTabSelected Callback receiving the selected tab's index.
   *
   * @return Header view.
   */
  T createHeader(ListHeaderModel model, Context context, ListFilter<?> parentList,
      boolean isOverrideList, Function1<? super Integer, Unit> onListTabSelected);
}
