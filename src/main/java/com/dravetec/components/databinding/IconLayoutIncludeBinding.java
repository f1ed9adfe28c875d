/*
 * Binds the upgrade badge inside an included layout. bind finds the badge among the root's
 * children by its id and keeps it with the root, so callers reach it as upgradeBadge without a
 * lookup of their own.
 */
package com.dravetec.components.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;

/**
 * Binding for the upgrade badge layout included in the content availability flag.
 */
public final class IconLayoutIncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Badge upgradeBadge;

  private IconLayoutIncludeBinding(@NonNull View rootView, @NonNull Badge upgradeBadge) {
    this.rootView = rootView;
    this.upgradeBadge = upgradeBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLayoutIncludeBinding bind(@NonNull View rootView) {
    int id = ViewIds.upgradeBadge;
    Badge upgradeBadge = ViewBindings.findChildViewById(rootView, id);
    // A missing badge fails here at bind time, with the id's resource name in the message, so a
    // layout lacking the view is caught at once rather than leaving a null field.
    if (upgradeBadge == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new IconLayoutIncludeBinding(rootView, upgradeBadge);
  }
}
