/*
 * Binds the video_player_wrapper layout, whose root is a ConstraintLayout, to typed fields for the
 * player view and the controls laid over it. Both inflate methods end in bind, which looks up each
 * id under the root, throws on the first required view that is absent, and otherwise returns one
 * instance holding the live views. expandPlayerIcon is the only field that may be null.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.loader.Loader;
import com.dravetec.microapp.video_player.R;
import com.dravetec.microapp.video_player.player.controls.ad.AdControls;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

public final class VideoPlayerWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdControls adControls;

  /**
   * bind never checks this lookup, so the field is null whenever the layout lacks this id and must
   * be tested before use.
   */
  @Nullable
  public final Icon expandPlayerIcon;

  @NonNull
  public final Loader loader;

  @NonNull
  public final RelativeLayout playbackControlsContainer;

  /**
   * Same object as rootView, set from the same cast of the bound root.
   */
  @NonNull
  public final ConstraintLayout playerWrapperRoot;

  @NonNull
  public final Button skipIntroButton;

  @NonNull
  public final BrightcoveExoPlayerVideoView videoView;

  private VideoPlayerWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdControls adControls, @Nullable Icon expandPlayerIcon, @NonNull Loader loader,
      @NonNull RelativeLayout playbackControlsContainer, @NonNull ConstraintLayout playerWrapperRoot,
      @NonNull Button skipIntroButton, @NonNull BrightcoveExoPlayerVideoView videoView) {
    this.rootView = rootView;
    this.adControls = adControls;
    this.expandPlayerIcon = expandPlayerIcon;
    this.loader = loader;
    this.playbackControlsContainer = playbackControlsContainer;
    this.playerWrapperRoot = playerWrapperRoot;
    this.skipIntroButton = skipIntroButton;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the view is added afterwards,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.video_player_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerWrapperBinding bind(@NonNull View rootView) {
    // Optional views may be null; a missing required view throws with its resource name.
    int id;
    // id holds the last required id looked up, so when a check breaks out, the code after the
    // block knows which view was missing; a layout without loader, for example, leaves id equal to
    // R.id.loader.
    missingId: {
      id = R.id.adControls;
      AdControls adControls = ViewBindings.findChildViewById(rootView, id);
      if (adControls == null) {
        break missingId;
      }

      Icon expandPlayerIcon = ViewBindings.findChildViewById(rootView, R.id.expandPlayerIcon);

      id = R.id.loader;
      Loader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.playbackControlsContainer;
      RelativeLayout playbackControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (playbackControlsContainer == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException rather than the missing-view
      // error, before skipIntroButton and videoView are looked up.
      ConstraintLayout playerWrapperRoot = (ConstraintLayout) rootView;

      id = R.id.skipIntroButton;
      Button skipIntroButton = ViewBindings.findChildViewById(rootView, id);
      if (skipIntroButton == null) {
        break missingId;
      }

      id = R.id.videoView;
      BrightcoveExoPlayerVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new VideoPlayerWrapperBinding((ConstraintLayout) rootView, adControls, expandPlayerIcon,
          loader, playbackControlsContainer, playerWrapperRoot, skipIntroButton, videoView);
    }
    // Only reached by a break; the message names the single view whose check failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
