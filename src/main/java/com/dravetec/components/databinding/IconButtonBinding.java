/*
 * Gives typed references to the icon-button layout: an inner container found by ID, an icon, a
 * primary and a secondary button, and two text views. inflate builds the layout from
 * LayoutIds.iconButton, adds it to the parent when asked, and hands the new root to bind. bind
 * finds each child in a fixed order, casts the root to ConstraintLayout once all lookups succeed,
 * and otherwise throws naming the first missing ID.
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
import com.dravetec.components.button.Button;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.text.Text;

public final class IconButtonBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Unlike some sibling bindings, this container is a child found under ViewIds.container, not the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Icon icon;

  /**
   * The view under ViewIds.primaryButton.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final Text text;

  @NonNull
  public final Button secondaryButton;

  /**
   * The view under ViewIds.detailText.
   */
  @NonNull
  public final Text secondaryText;

  public IconButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull Icon icon, @NonNull Button button, @NonNull Text text,
      @NonNull Button secondaryButton, @NonNull Text secondaryText) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.button = button;
    this.text = text;
    this.secondaryButton = secondaryButton;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is a separate step, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(LayoutIds.iconButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconButtonBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id still holding the ID just searched, and later lookups are
    // skipped. Example: if the secondary button is missing, id is ViewIds.secondaryButton at the
    // throw, and detailText is never looked up.
    missingId: {
      id = ViewIds.container;
      ConstraintLayout _container = ViewBindings.findChildViewById(rootView, id);
      if (_container == null) {
        break missingId;
      }

      id = ViewIds.icon;
      Icon icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      Text text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      Text secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root cast is the last step, so a wrong root type surfaces only after every child has
      // been found.
      return new IconButtonBinding((ConstraintLayout) rootView, _container, icon, button, text,
          secondaryButton, secondaryText);
    }
    // Converts the failing ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
