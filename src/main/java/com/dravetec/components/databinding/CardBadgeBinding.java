/*
 * Binds the views of the card-badge layout onto a parent view that holds them, with no root type
 * of its own. inflateIntoParent inflates LayoutIds.cardBadge straight into the given parent and
 * then calls bind on that parent, so the parent becomes the binding's root. bind finds three
 * badges, the details, image, a plain ImageView, and the progress bar by ID, and throws naming the
 * first one absent.
 */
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

public final class CardBadgeBinding implements ViewBinding {

  /**
   * Typed as plain View: the binding's root is whatever view bind was given, which for
   * inflateIntoParent is the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Badge topLeftBadge;

  @NonNull
  public final Badge bottomLeftBadge;

  @NonNull
  public final CardDetails cardDetails;

  @NonNull
  public final Image image;

  /**
   * A plain ImageView found under ViewIds.imageView.
   */
  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Badge bottomRightBadge;

  public CardBadgeBinding(@NonNull View rootView, @NonNull Badge topLeftBadge,
      @NonNull Badge bottomLeftBadge, @NonNull CardDetails cardDetails, @NonNull Image image,
      @NonNull ImageView moreButton, @NonNull ProgressBar progressBar,
      @NonNull Badge bottomRightBadge) {
    this.rootView = rootView;
    this.topLeftBadge = topLeftBadge;
    this.bottomLeftBadge = bottomLeftBadge;
    this.cardDetails = cardDetails;
    this.image = image;
    this.moreButton = moreButton;
    this.progressBar = progressBar;
    this.bottomRightBadge = bottomRightBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBadgeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; id keeps the current ID so a null result can break out with the
    // exact ID for the message. Example: if the details view is missing, the two badge lookups
    // succeed, id holds ViewIds.details, and image through the tertiary badge are skipped.
    missingId: {
      id = ViewIds.badge;
      Badge topLeftBadge = ViewBindings.findChildViewById(rootView, id);
      if (topLeftBadge == null) {
        break missingId;
      }

      id = ViewIds.secondaryBadge;
      Badge bottomLeftBadge = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftBadge == null) {
        break missingId;
      }

      id = ViewIds.details;
      CardDetails cardDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardDetails == null) {
        break missingId;
      }

      id = ViewIds.image;
      Image image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.tertiaryBadge;
      Badge bottomRightBadge = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightBadge == null) {
        break missingId;
      }

      // No cast is needed here since the root is kept as a View.
      return new CardBadgeBinding(rootView, topLeftBadge, bottomLeftBadge, cardDetails, image, moreButton,
          progressBar, bottomRightBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardBadgeBinding inflateIntoParent(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check fails early with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent.
    inflater.inflate(LayoutIds.cardBadge, parent);
    // Binding runs against parent itself, so views added to it earlier that carry one of these IDs
    // could be found ahead of the newly inflated ones.
    return bind(parent);
  }
}
