/*
 * Holds typed references to the views of the indicator list layout. inflate builds the layout
 * without attaching it, adds it to the parent only when asked, then passes it to bind. bind looks
 * up each required child by ID in a fixed order and stops at the first one it cannot find,
 * throwing an exception that names that ID. The root view also serves as the layout field.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.indicator.Indicator;
import com.dravetec.components.text.Text;

public final class IndicatorListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Badge badge;

  /**
   * Same object as root, because bind fills both from the root view.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Typed as a plain View, so any view class under this ID satisfies bind.
   */
  @NonNull
  public final View loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Indicator indicator;

  @NonNull
  public final Text text;

  public IndicatorListBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView,
      @NonNull Indicator indicator, @NonNull ConstraintLayout layout, @NonNull Text text,
      @NonNull Badge badge, @NonNull View loadingView) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.indicator = indicator;
    this.layout = layout;
    this.text = text;
    this.badge = badge;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IndicatorListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that failed, so the
    // code after the block can report exactly that ID.
    missingId: {
      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      Indicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after recyclerView and indicator were found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // The text field is looked up under ViewIds.title.
      id = ViewIds.title;
      Text text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.badge;
      Badge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new IndicatorListBinding((ConstraintLayout) rootView, recyclerView, indicator, layout,
          text, badge, loadingView);
    }
    // getResourceName turns the numeric ID into its full resource name. If the badge is absent,
    // for example, id still equals ViewIds.badge here, so the message names the badge's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IndicatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without attaching.
    // addView attaches only on request, and bind runs on the new root either way.
    View root = inflater.inflate(LayoutIds.indicatorList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
