/*
 * Binds a single TextCard onto a parent view that holds it. inflateIntoParent inflates
 * LayoutIds.textCard into the given parent and then binds against that parent, which becomes the
 * root. bind finds the card under ViewIds.text and throws with that ID's resource name if it is
 * absent.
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
import com.dravetec.components.card.ott.TextCard;

public final class TextCardBinding2 implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final TextCard card;

  public TextCardBinding2(@NonNull View rootView, @NonNull TextCard card) {
    this.rootView = rootView;
    this.card = card;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextCardBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.text;
      // The card is fetched under the generic ViewIds.text ID.
      TextCard card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      return new TextCardBinding2(rootView, card);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextCardBinding2 inflateIntoParent(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime despite the annotation; a null parent throws with the message "parent"
    // before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.textCard, parent);
    // Views already in parent that use ViewIds.text could be found ahead of the inflated card.
    return bind(parent);
  }
}
