/*
 * Binds the video_player_component_welvator layout, the full player screen: the player wrapper, a
 * fragment container, ad views, end-card views, the resume/restart overlay and the up-next
 * controls. Unlike the controls bindings, it uses no nested binding classes; UpNextControls and
 * VideoPlayerWrapper are custom views kept as they are. bind requires container,
 * resumeRestartOverlay, upNextControls and videoPlayerWrapper in that order, and leaves the other
 * nine views null when the layout lacks them. rootContainer refers to the same ConstraintLayout as
 * the root.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.list.ListComponent;
import com.dravetec.components.swimlane.HorizontalSwimlane;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;
import com.dravetec.microapp.video_player.player.components.VideoPlayerWrapper;
import com.dravetec.microapp.video_player.player.components.up_next.UpNextControls;

public final class VideoPlayerComponentWelvatorBinding implements ViewBinding {
    /**
     * Optional, like the other ad, close and end-card fields: null when the layout has no view
     * with that ID.
     */
    public final FrameLayout adFrame;
    public final Button closeBtn;
    /**
     * closeBtn and closeButton are lookups of two distinct IDs, so either, both or neither may be
     * null.
     */
    public final Button closeButton;
    public final WebView companionAdsVebView;
    public final FragmentContainerView container;
    public final ListComponent endCardList;
    public final Text endCardSubtitle;
    public final HorizontalSwimlane endCardSwimlane;
    public final Text endCardTitle;
    public final FrameLayout resumeRestartOverlay;
    private final ConstraintLayout rootView;
    /**
     * The same ConstraintLayout as rootView, set from the root cast in bind.
     */
    public final ConstraintLayout rootContainer;
    /**
     * Required, and held as the UpNextControls view itself rather than a binding, so none of its
     * children are checked here.
     */
    public final UpNextControls upNextControls;
    public final VideoPlayerWrapper videoPlayerWrapper;
    public final LinearLayout videoPlayerWrapperContainer;

    private VideoPlayerComponentWelvatorBinding(ConstraintLayout rootView, FrameLayout adFrame, Button closeBtn, Button closeButton, WebView companionAdsVebView, FragmentContainerView container, ListComponent endCardList, Text endCardSubtitle, HorizontalSwimlane endCardSwimlane, Text endCardTitle, FrameLayout resumeRestartOverlay, ConstraintLayout rootContainer, UpNextControls upNextControls, VideoPlayerWrapper videoPlayerWrapper, LinearLayout videoPlayerWrapperContainer) {
        this.rootView = rootView;
        this.adFrame = adFrame;
        this.closeBtn = closeBtn;
        this.closeButton = closeButton;
        this.companionAdsVebView = companionAdsVebView;
        this.container = container;
        this.endCardList = endCardList;
        this.endCardSubtitle = endCardSubtitle;
        this.endCardSwimlane = endCardSwimlane;
        this.endCardTitle = endCardTitle;
        this.resumeRestartOverlay = resumeRestartOverlay;
        this.rootContainer = rootContainer;
        this.upNextControls = upNextControls;
        this.videoPlayerWrapper = videoPlayerWrapper;
        this.videoPlayerWrapperContainer = videoPlayerWrapperContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static VideoPlayerComponentWelvatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so it returns the layout root for bind. The manual
     * addView that follows needs a non-null parent when attachToParent is true.
     */
    public static VideoPlayerComponentWelvatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_player_component_welvator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Optional lookups sit between the required checks and never change the outcome. The first
     * missing required ID, in the order container, resumeRestartOverlay, upNextControls,
     * videoPlayerWrapper, is reported, so a layout with no overlay and no wrapper throws naming
     * resumeRestartOverlay.
     */
    public static VideoPlayerComponentWelvatorBinding bind(View rootView) {
        int missingId;
        FrameLayout adFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.adFrame);
        Button closeBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.closeBtn);
        Button closeButton = (Button) ViewBindings.findChildViewById(rootView, R.id.closeButton);
        WebView companionAdsVebView = (WebView) ViewBindings.findChildViewById(rootView, R.id.companionAdsVebView);
        FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.container);
        if (container != null) {
            ListComponent endCardList = (ListComponent) ViewBindings.findChildViewById(rootView, R.id.endCardList);
            // The end-card title and subtitle use snake_case IDs while their fields are camelCase,
            // so searching the layout for the field name does not find these IDs.
            Text endCardSubtitle = (Text) ViewBindings.findChildViewById(rootView, R.id.end_card_subtitle);
            HorizontalSwimlane horizontalSwimlane = (HorizontalSwimlane) ViewBindings.findChildViewById(rootView, R.id.endCardSwimlane);
            Text endCardTitle = (Text) ViewBindings.findChildViewById(rootView, R.id.end_card_title);
            FrameLayout resumeRestartOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.resumeRestartOverlay);
            if (resumeRestartOverlay != null) {
                // The cast runs only after container and resumeRestartOverlay are found; a
                // non-ConstraintLayout root then fails with ClassCastException.
                ConstraintLayout rootContainer = (ConstraintLayout) rootView;
                UpNextControls upNextControls = (UpNextControls) ViewBindings.findChildViewById(rootView, R.id.upNextControls);
                if (upNextControls != null) {
                    VideoPlayerWrapper videoPlayerWrapper = (VideoPlayerWrapper) ViewBindings.findChildViewById(rootView, R.id.videoPlayerWrapper);
                    if (videoPlayerWrapper != null) {
                        // videoPlayerWrapperContainer is looked up only after every required view
                        // is found, and it may still be null.
                        LinearLayout videoPlayerWrapperContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.videoPlayerWrapperContainer);
                        return new VideoPlayerComponentWelvatorBinding((ConstraintLayout) rootView, adFrame, closeBtn, closeButton, companionAdsVebView, container, endCardList, endCardSubtitle, horizontalSwimlane, endCardTitle, resumeRestartOverlay, rootContainer, upNextControls, videoPlayerWrapper, videoPlayerWrapperContainer);
                    }
                    missingId = R.id.videoPlayerWrapper;
                } else {
                    missingId = R.id.upNextControls;
                }
            } else {
                missingId = R.id.resumeRestartOverlay;
            }
        } else {
            missingId = R.id.container;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
