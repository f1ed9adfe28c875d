package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.details.CardDetails;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;

/**
 * Holds the card badge layout's views: three badges, details, two images and a progress bar, all
 * required.
 */
public final class CardBadgeBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final Badge badge;

  @NonNull
  public final Badge secondaryBadge;

  @NonNull
  public final CardDetails details;

  @NonNull
  public final Image image;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Badge tertiaryBadge;

  public CardBadgeBinding(@NonNull View rootView, @NonNull Badge badge,
      @NonNull Badge secondaryBadge, @NonNull CardDetails details, @NonNull Image image,
      @NonNull ImageView imageView, @NonNull ProgressBar progressBar,
      @NonNull Badge tertiaryBadge) {
    this.rootView = rootView;
    this.badge = badge;
    this.secondaryBadge = secondaryBadge;
    this.details = details;
    this.image = image;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.tertiaryBadge = tertiaryBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Every child is required, and the first one not found, in the order below, is named in the
   * NullPointerException. A child found with the wrong type fails with ClassCastException instead.
   */
  @NonNull
  public static CardBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.badge;
      Badge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.secondaryBadge;
      Badge secondaryBadge = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBadge == null) {
        break missingId;
      }

      id = ViewIds.details;
      CardDetails details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = ViewIds.image;
      Image image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // imageView is a plain ImageView, distinct from the Image component found just before.
      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.tertiaryBadge;
      Badge tertiaryBadge = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryBadge == null) {
        break missingId;
      }

      return new CardBadgeBinding(rootView, badge, secondaryBadge, details, image, imageView,
          progressBar, tertiaryBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The views are inflated into parent and bound from it, so the binding's root is parent. A null
   * parent throws before anything is inflated.
   */
  @NonNull
  public static CardBadgeBinding inflateIntoParent(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.cardBadge, parent);
    return bind(parent);
  }
}
