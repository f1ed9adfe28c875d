/*
 * Binds the icon layout: a main icon view plus a nested IconLayoutIncludeBinding built from an
 * included sub-layout. inflate creates the layout from LayoutIds.iconLayout, adds it to the parent
 * when asked, and hands the root to bind. bind finds both children by ID, binds the include, and
 * casts the root to ConstraintLayout, throwing with the first missing ID's name if a lookup fails.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.icon.Icon;

public final class IconLayoutBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The view under ViewIds.mainIcon.
   */
  @NonNull
  public final Icon icon;

  /**
   * Nested binding whose own views are reached through it rather than through this class.
   */
  @NonNull
  public final IconLayoutIncludeBinding included;

  public IconLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Icon icon,
      @NonNull IconLayoutIncludeBinding included) {
    this.rootView = rootView;
    this.icon = icon;
    this.included = included;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.iconLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so a null result can break out with that exact ID for the
    // message.
    missingId: {
      id = ViewIds.mainIcon;
      Icon icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.included;
      // Only the include's root view is fetched here; its children are bound by the nested binding
      // on the next line.
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // An exception from the nested bind passes straight out, not through the missing-ID message.
      IconLayoutIncludeBinding binding_included = IconLayoutIncludeBinding.bind(included);

      return new IconLayoutBinding((ConstraintLayout) rootView, icon, binding_included);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
