package com.dravetec.components.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the layout included in the content availability item; it has no views of its own.
 */
public final class AvailabilityIncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private AvailabilityIncludeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailabilityIncludeBinding bind(@NonNull View rootView) {
    return new AvailabilityIncludeBinding(rootView);
  }
}
