/*
 * Gives typed references to ten views of the card layout, including ConstraintLayout helpers (a
 * Barrier and two Flow widgets) that are looked up by ID like any other child. inflate creates the
 * layout from LayoutIds.cardLayout, adds it to the parent when asked, and hands the root to bind.
 * bind checks each required child in a fixed order and throws with the resource name of the first
 * missing ID. The root doubles as the container, so a root that is not a ConstraintLayout fails
 * with a cast error.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.subheadings.Subheadings;
import com.dravetec.components.text.EllipsizedText;
import com.dravetec.components.text.Text;

public final class CardLayoutBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Badge badge;

  /**
   * A constraint helper, not a drawing view; it still needs its own ID to be found.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * The view under ViewIds.ellipsizedText.
   */
  @NonNull
  public final EllipsizedText text;

  /**
   * Same object as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Flow flow;

  /**
   * The view under ViewIds.cardProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The view under ViewIds.labelText.
   */
  @NonNull
  public final Text secondaryText;

  @NonNull
  public final Flow secondaryFlow;

  @NonNull
  public final Subheadings subheadings;

  public CardLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Badge badge,
      @NonNull Barrier barrier, @NonNull EllipsizedText text,
      @NonNull ConstraintLayout container, @NonNull Flow flow, @NonNull ProgressBar progressBar,
      @NonNull Text secondaryText, @NonNull Flow secondaryFlow,
      @NonNull Subheadings subheadings) {
    this.rootView = rootView;
    this.badge = badge;
    this.barrier = barrier;
    this.text = text;
    this.container = container;
    this.flow = flow;
    this.progressBar = progressBar;
    this.secondaryText = secondaryText;
    this.secondaryFlow = secondaryFlow;
    this.subheadings = subheadings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to parent while
    // leaving it detached until the addView below.
    View root = inflater.inflate(LayoutIds.cardLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id first; a null result breaks out, leaving id on the failed
    // lookup, and the remaining views are not checked.
    missingId: {
      id = ViewIds.cardBadge;
      Badge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.ellipsizedText;
      EllipsizedText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This cast happens after the badge, barrier and text lookups, so if the root is not a
      // ConstraintLayout but one of those three is missing, the missing-ID error is raised first.
      ConstraintLayout _container = (ConstraintLayout) rootView;

      id = ViewIds.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = ViewIds.cardProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      Text secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.secondaryFlow;
      Flow secondaryFlow = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFlow == null) {
        break missingId;
      }

      id = ViewIds.subheadings;
      Subheadings subheadings = ViewBindings.findChildViewById(rootView, id);
      if (subheadings == null) {
        break missingId;
      }

      // Order of arguments must match the constructor: the cast root fills both rootView and
      // container.
      return new CardLayoutBinding((ConstraintLayout) rootView, badge, barrier, text, _container,
          flow, progressBar, secondaryText, secondaryFlow, subheadings);
    }
    // The resource name gives package:type/entry form for the ID left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
