/*
 * Holds typed references to the button, image and four text views of the button-image-texts
 * layout, plus the root serving as container. inflate creates the layout from
 * LayoutIds.buttonImageTexts and passes its root to bind. bind fetches the children in a fixed
 * order and builds the holder, or throws with the resource name of the first missing ID. Container
 * and rootView end up as the same ConstraintLayout object.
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

public final class ButtonImageTextsBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Not a separate child: bind passes the cast root here, so this is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Image image;

  @NonNull
  public final Text titleText;

  @NonNull
  public final Text subtitleText;

  @NonNull
  public final Text captionText;

  @NonNull
  public final Text footerText;

  public ButtonImageTextsBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ConstraintLayout container, @NonNull Image image, @NonNull Text titleText,
      @NonNull Text subtitleText, @NonNull Text captionText, @NonNull Text footerText) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonImageTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that layout params are built for it; attaching is done by the
    // separate addView call below.
    View root = inflater.inflate(LayoutIds.buttonImageTexts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonImageTextsBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves id at that view's ID and jumps to the throw; views after it are
    // not checked.
    missingId: {
      id = ViewIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root itself is the container, so no lookup is done. Because this cast runs only after
      // the button is found, a root that is not a ConstraintLayout and also lacks the button
      // reports the missing ID instead of a ClassCastException.
      ConstraintLayout _container = (ConstraintLayout) rootView;

      id = ViewIds.contentImage;
      Image image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      Text titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      Text subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      Text captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // footerText is the view under the plain ViewIds.text ID.
      id = ViewIds.text;
      Text footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ButtonImageTextsBinding((ConstraintLayout) rootView, button, _container, image,
          titleText, subtitleText, captionText, footerText);
    }
    // Reached only through a break, so id always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
