/*
 * Holds typed references to the sections bar layout: a header area, separator, subtitle, the
 * SectionsBar itself, a footer and an action text. bind finds eight children by ID in a fixed
 * order, stops at the first one missing and throws a NullPointerException naming its resource.
 * Otherwise it builds the binding with the root also stored as container. inflate creates the
 * layout unattached, adds it to the parent on request and then calls bind.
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
import com.dravetec.components.sections_bar.SectionsBar;
import com.dravetec.components.text.Text;

public final class SectionsBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Text actionText;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as a plain View, so bind accepts any view class under the footer ID.
   */
  @NonNull
  public final View footer;

  @NonNull
  public final Text footerText;

  @NonNull
  public final View separator;

  @NonNull
  public final SectionsBar sectionsBar;

  @NonNull
  public final Text subtitle;

  @NonNull
  public final Text title;

  @NonNull
  public final View titleBackground;

  /**
   * The argument order differs from the field declaration order, so callers must pass the views in
   * the order of this parameter list.
   */
  public SectionsBarBinding(@NonNull ConstraintLayout root, @NonNull View titleBackground,
      @NonNull Text title, @NonNull ConstraintLayout container, @NonNull View separator,
      @NonNull Text subtitle, @NonNull SectionsBar sectionsBar, @NonNull View footer,
      @NonNull Text footerText, @NonNull Text actionText) {
    this.root = root;
    this.titleBackground = titleBackground;
    this.title = title;
    this.container = container;
    this.separator = separator;
    this.subtitle = subtitle;
    this.sectionsBar = sectionsBar;
    this.footer = footer;
    this.footerText = footerText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SectionsBarBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the ID whose lookup returned null, so the code after the block names
    // exactly that view.
    missingId: {
      // titleBackground is looked up under ViewIds.headerBackground, and title under
      // ViewIds.header.
      id = ViewIds.headerBackground;
      View titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = ViewIds.header;
      Text title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // container is the root itself, cast rather than searched for; a non-ConstraintLayout root
      // throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      Text subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.sectionsBar;
      SectionsBar sectionsBar = ViewBindings.findChildViewById(rootView, id);
      if (sectionsBar == null) {
        break missingId;
      }

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      Text footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // actionText is looked up under ViewIds.title, not under an ID of its own name.
      id = ViewIds.title;
      Text actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new SectionsBarBinding((ConstraintLayout) rootView, titleBackground, title, container,
          separator, subtitle, sectionsBar, footer, footerText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SectionsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; addView attaches the
    // root when asked, and bind always runs on it.
    View root = inflater.inflate(LayoutIds.sectionsBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
