/*
 * Binds two text views onto a parent view that holds them. inflateIntoParent inflates
 * LayoutIds.textPair into the given parent, then calls bind on that parent, so the parent is the
 * root. bind looks up the first text and then the second by ID, throwing with the resource name of
 * the first missing one.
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
import com.dravetec.components.text.Text;

public final class TextPairBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final Text text;

  @NonNull
  public final Text secondaryText;

  public TextPairBinding(@NonNull View rootView, @NonNull Text text,
      @NonNull Text secondaryText) {
    this.rootView = rootView;
    this.text = text;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup; if the first text is missing, id stays ViewIds.text and
    // secondaryText is never searched.
    missingId: {
      id = ViewIds.text;
      Text text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      Text secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a View.
      return new TextPairBinding(rootView, text, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextPairBinding inflateIntoParent(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" on a null parent, since the annotation alone does not
    // prevent it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.textPair, parent);
    // bind searches below parent, so earlier children of parent with these IDs could be returned
    // instead of the newly inflated views.
    return bind(parent);
  }
}
