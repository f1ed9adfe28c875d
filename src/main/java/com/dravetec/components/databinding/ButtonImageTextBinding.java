/*
 * Gives typed, final references to the views of the button-image-text layout. inflate builds that
 * layout from LayoutIds.buttonImageText, adds it to the parent when asked, and hands the new root
 * to bind. bind looks up six required children by ID and either returns the holder or throws an
 * exception naming the first ID it could not find. The root is cast to ConstraintLayout only after
 * every child lookup has succeeded.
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
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class ButtonImageTextBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final View cardOverlay;

  @NonNull
  public final Image cardPosterImage;

  /**
   * Holds the view found under ViewIds.cardTitleText; tvSlot2 takes cardSubtitleText and titleText
   * takes cardCaptionText.
   */
  @NonNull
  public final Text tvSlot1;

  @NonNull
  public final Text tvSlot2;

  @NonNull
  public final Text titleText;

  public ButtonImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull View cardOverlay, @NonNull Image cardPosterImage, @NonNull Text tvSlot1,
      @NonNull Text tvSlot2, @NonNull Text titleText) {
    this.rootView = rootView;
    this.button = button;
    this.cardOverlay = cardOverlay;
    this.cardPosterImage = cardPosterImage;
    this.tvSlot1 = tvSlot1;
    this.tvSlot2 = tvSlot2;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // parent without adding it, so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(LayoutIds.buttonImageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonImageTextBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a null result breaks out of the block, so the first
    // missing view stops the scan and leaves its ID in id. Example: with no overlay child, control
    // reaches the throw holding ViewIds.overlay, and cardImage is never searched.
    missingId: {
      id = ViewIds.cardButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      View cardOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cardOverlay == null) {
        break missingId;
      }

      id = ViewIds.cardImage;
      Image cardPosterImage = ViewBindings.findChildViewById(rootView, id);
      if (cardPosterImage == null) {
        break missingId;
      }

      id = ViewIds.cardTitleText;
      Text tvSlot1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSlot1 == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitleText;
      Text tvSlot2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSlot2 == null) {
        break missingId;
      }

      id = ViewIds.cardCaptionText;
      Text titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ButtonImageTextBinding((ConstraintLayout) rootView, button, cardOverlay, cardPosterImage,
          tvSlot1, tvSlot2, titleText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
