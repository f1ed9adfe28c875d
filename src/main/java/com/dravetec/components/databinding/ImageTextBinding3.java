/*
 * Binds an image view and a text view onto a parent view that holds them. inflateIntoParent
 * inflates LayoutIds.imageText into the given parent and then calls bind on that parent, which
 * becomes the binding's root. bind looks up the image and then the text by ID, throwing with the
 * resource name of the first one missing.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class ImageTextBinding3 implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final Image image;

  @NonNull
  public final Text text;

  public ImageTextBinding3(@NonNull View rootView, @NonNull Image image, @NonNull Text text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding3 bind(@NonNull View rootView) {
    int id;
    // If the image is missing, id stays ViewIds.image and the text lookup never runs.
    missingId: {
      id = ViewIds.image;
      Image image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.text;
      Text text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no cast is involved.
      return new ImageTextBinding3(rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextBinding3 inflateIntoParent(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" on a null parent, since the annotation does not stop
    // null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.imageText, parent);
    // Binding against parent means views already in it that carry these IDs could be found before
    // the inflated ones.
    return bind(parent);
  }
}
