/*
 * Binds the video_preview layout, a ConstraintLayout root, to typed fields for all seven of its
 * child views. The inflate methods produce the root and pass it to bind. bind requires every child
 * id to be present and throws on the first one it cannot find, so any field of a returned instance
 * can be used without a null check.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;

public final class VideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button previewBtnRestart;

  @NonNull
  public final Button previewBtnResume;

  @NonNull
  public final Image previewImage;

  @NonNull
  public final Text previewLabel;

  @NonNull
  public final ProgressBar previewProgressBar;

  @NonNull
  public final Text previewSubtitle;

  @NonNull
  public final Text previewTitle;

  /**
   * Private, so instances come only from bind, which has already rejected a null for every view
   * argument.
   */
  private VideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button previewBtnRestart, @NonNull Button previewBtnResume,
      @NonNull Image previewImage, @NonNull Text previewLabel,
      @NonNull ProgressBar previewProgressBar, @NonNull Text previewSubtitle,
      @NonNull Text previewTitle) {
    this.rootView = rootView;
    this.previewBtnRestart = previewBtnRestart;
    this.previewBtnResume = previewBtnResume;
    this.previewImage = previewImage;
    this.previewLabel = previewLabel;
    this.previewProgressBar = previewProgressBar;
    this.previewSubtitle = previewSubtitle;
    this.previewTitle = previewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, leaving layout params to whoever adds the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewBinding bind(@NonNull View rootView) {
    // A missing required view throws with its resource name.
    int id;
    // Checks run in field order and stop at the first absent view; if previewImage and
    // previewTitle were both missing, id would hold R.id.previewImage when the block is left and
    // the message would name only that one.
    missingId: {
      // Writing id before each lookup is what lets the code after the block report which lookup
      // failed.
      id = R.id.previewBtnRestart;
      Button previewBtnRestart = ViewBindings.findChildViewById(rootView, id);
      if (previewBtnRestart == null) {
        break missingId;
      }

      id = R.id.previewBtnResume;
      Button previewBtnResume = ViewBindings.findChildViewById(rootView, id);
      if (previewBtnResume == null) {
        break missingId;
      }

      id = R.id.previewImage;
      Image previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.previewLabel;
      Text previewLabel = ViewBindings.findChildViewById(rootView, id);
      if (previewLabel == null) {
        break missingId;
      }

      id = R.id.previewProgressBar;
      ProgressBar previewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (previewProgressBar == null) {
        break missingId;
      }

      id = R.id.previewSubtitle;
      Text previewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (previewSubtitle == null) {
        break missingId;
      }

      id = R.id.previewTitle;
      Text previewTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all seven children have been found.
      return new VideoPreviewBinding((ConstraintLayout) rootView, previewBtnRestart,
          previewBtnResume, previewImage, previewLabel, previewProgressBar, previewSubtitle,
          previewTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
