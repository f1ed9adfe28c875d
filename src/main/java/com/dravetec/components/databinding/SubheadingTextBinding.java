/*
 * Binds a subheadings view and a text view onto a parent view that holds them. inflateIntoParent
 * inflates LayoutIds.subheadingText into the given parent, then binds against that parent so it
 * becomes the root. bind checks the subheadings first and the text second, throwing with the
 * resource name of the first missing ID.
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
import com.dravetec.components.subheadings.Subheadings;
import com.dravetec.components.text.Text;

public final class SubheadingTextBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final Subheadings subheadings;

  @NonNull
  public final Text text;

  public SubheadingTextBinding(@NonNull View rootView, @NonNull Subheadings subheadings,
      @NonNull Text text) {
    this.rootView = rootView;
    this.subheadings = subheadings;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubheadingTextBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched; a null result breaks to the throw with that ID, so a missing
    // subheadings view is reported even if the text is present.
    missingId: {
      id = ViewIds.subheadings;
      Subheadings subheadings = ViewBindings.findChildViewById(rootView, id);
      if (subheadings == null) {
        break missingId;
      }

      id = ViewIds.text;
      Text text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SubheadingTextBinding(rootView, subheadings, text);
    }
    // getResourceName gives the package:type/entry form of the ID left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SubheadingTextBinding inflateIntoParent(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit runtime check; a null parent throws with the message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent.
    inflater.inflate(LayoutIds.subheadingText, parent);
    // The binding's root is the caller's parent, not a view from the inflated layout.
    return bind(parent);
  }
}
