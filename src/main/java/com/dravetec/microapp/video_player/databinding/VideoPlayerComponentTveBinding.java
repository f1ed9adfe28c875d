/*
 * Binds the video_player_component_tve layout so callers reach its child views through typed
 * fields instead of repeated id lookups. Both inflate methods end in bind, and a caller holding an
 * already inflated root can call bind directly. bind looks up each id under the root, stops at the
 * first required view that is absent and throws, and otherwise builds one instance whose final
 * fields point at the live views. getRoot then returns the same root that was bound.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.list.ListComponent;
import com.dravetec.components.swimlane.HorizontalSwimlane;
import com.dravetec.microapp.video_player.R;
import com.dravetec.microapp.video_player.player.components.VideoPlayerWrapper;
import com.dravetec.microapp.video_player.player.components.up_next.UpNextControls;

public final class VideoPlayerComponentTveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the bound layout has no view with this id, as are closeButton, endCardList and
   * endCardSwimlane, so callers must check these four before use.
   */
  @Nullable
  public final FrameLayout adFrame;

  @Nullable
  public final Button closeButton;

  @NonNull
  public final WebView companionAdsVebView;

  @NonNull
  public final FragmentContainerView container;

  @Nullable
  public final ListComponent endCardList;

  @Nullable
  public final HorizontalSwimlane endCardSwimlane;

  @NonNull
  public final FrameLayout resumeRestartOverlay;

  /**
   * The root itself under a second name: bind fills it from the same cast of rootView that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final UpNextControls upNextControls;

  @NonNull
  public final VideoPlayerWrapper videoPlayerWrapper;

  private VideoPlayerComponentTveBinding(@NonNull ConstraintLayout rootView,
      @Nullable FrameLayout adFrame, @Nullable Button closeButton,
      @NonNull WebView companionAdsVebView, @NonNull FragmentContainerView container,
      @Nullable ListComponent endCardList, @Nullable HorizontalSwimlane endCardSwimlane,
      @NonNull FrameLayout resumeRestartOverlay, @NonNull ConstraintLayout rootContainer,
      @NonNull UpNextControls upNextControls, @NonNull VideoPlayerWrapper videoPlayerWrapper) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.closeButton = closeButton;
    this.companionAdsVebView = companionAdsVebView;
    this.container = container;
    this.endCardList = endCardList;
    this.endCardSwimlane = endCardSwimlane;
    this.resumeRestartOverlay = resumeRestartOverlay;
    this.rootContainer = rootContainer;
    this.upNextControls = upNextControls;
    this.videoPlayerWrapper = videoPlayerWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerComponentTveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerComponentTveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while attaching
    // is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.video_player_component_tve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerComponentTveBinding bind(@NonNull View rootView) {
    // Optional views may be null; a missing required view throws with its resource name.
    int id;
    // Each required lookup first stores its id in id, so a break out of this block leaves id
    // naming the missing view; the optional lookups skip that step because they never break.
    missingId: {
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, R.id.adFrame);

      Button closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);

      // Required views are checked in field order and the first absent one ends binding, so if
      // both container and upNextControls were missing, only container would appear in the
      // message.
      id = R.id.companionAdsVebView;
      WebView companionAdsVebView = ViewBindings.findChildViewById(rootView, id);
      if (companionAdsVebView == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      ListComponent endCardList = ViewBindings.findChildViewById(rootView, R.id.endCardList);

      HorizontalSwimlane endCardSwimlane = ViewBindings.findChildViewById(rootView, R.id.endCardSwimlane);

      id = R.id.resumeRestartOverlay;
      FrameLayout resumeRestartOverlay = ViewBindings.findChildViewById(rootView, id);
      if (resumeRestartOverlay == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view error.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.upNextControls;
      UpNextControls upNextControls = ViewBindings.findChildViewById(rootView, id);
      if (upNextControls == null) {
        break missingId;
      }

      id = R.id.videoPlayerWrapper;
      VideoPlayerWrapper videoPlayerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerWrapper == null) {
        break missingId;
      }

      return new VideoPlayerComponentTveBinding((ConstraintLayout) rootView, adFrame, closeButton,
          companionAdsVebView, container, endCardList, endCardSwimlane, resumeRestartOverlay,
          rootContainer, upNextControls, videoPlayerWrapper);
    }
    // Reached only through a break, since every successful path returns inside the block;
    // getResourceName turns the int id into its full resource name, such as one ending in
    // id/container, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
