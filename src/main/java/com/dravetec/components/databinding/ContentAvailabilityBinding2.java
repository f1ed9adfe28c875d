/*
 * Binds the content-availability layout, whose root also acts as the container, together with an
 * availability view, an image and a nested binding for an included sub-layout. inflate creates the
 * layout from LayoutIds.contentAvailability and passes its root to bind. bind casts the root
 * first, then looks up the two children and the include by ID, and builds the nested
 * AvailabilityIncludeBinding from the include's root view.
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
import com.dravetec.components.content_availability.ContentAvailability;
import com.dravetec.components.image.Image;

public final class ContentAvailabilityBinding2 implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ContentAvailability availability;

  @NonNull
  public final Image image;

  /**
   * Nested binding built from the view under ViewIds.includedLayout; its own views are reached
   * through it.
   */
  @NonNull
  public final AvailabilityIncludeBinding includedLayout;

  public ContentAvailabilityBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ContentAvailability availability,
      @NonNull Image image, @NonNull AvailabilityIncludeBinding includedLayout) {
    this.rootView = rootView;
    this.container = container;
    this.availability = availability;
    this.image = image;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAvailabilityBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.contentAvailability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAvailabilityBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any ID is checked.
      ConstraintLayout _container = (ConstraintLayout) rootView;

      id = ViewIds.availability;
      ContentAvailability availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = ViewIds.image;
      Image image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.includedLayout;
      // Found as a plain View because only its root is needed here; its children are bound by the
      // nested binding.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Runs inside the labelled block, but an exception thrown by the nested bind passes straight
      // out rather than through the missing-ID message below.
      AvailabilityIncludeBinding binding_includedLayout =
          AvailabilityIncludeBinding.bind(includedLayout);

      // The same ConstraintLayout fills both rootView and container.
      return new ContentAvailabilityBinding2(_container, _container, availability, image,
          binding_includedLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
