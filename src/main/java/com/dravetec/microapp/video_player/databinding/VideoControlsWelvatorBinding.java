/*
 * Binds the video_controls_welvator layout: duration bar, menu, casting, close and TV action
 * buttons, plus a nested main-controls section and a metadata container bound through
 * VideoMetadataWelvatorBinding. bind collects the optional views as it goes and requires
 * durationBar, menu and metaDataContainer, in that order, throwing a NullPointerException naming
 * the first one missing. castingBtn, closeBtn, mainControls and tvActionBtn may be null
 * afterwards. The root view is stored twice, as rootView and as playbackControlsRoot.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.microapp.video_player.R;
import com.dravetec.microapp.video_player.player.components.DurationBar;

public final class VideoControlsWelvatorBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MediaRouteButton castingBtn;
    public final Button closeBtn;
    public final DurationBar durationBar;
    /**
     * Null when no mainControls view is present; otherwise a full VideoMainControlsBinding with
     * all three buttons set.
     */
    public final VideoMainControlsBinding mainControls;
    public final View menu;
    /**
     * Required: bind throws if the metaDataContainer view is absent, and its nested showTitle and
     * videoLabel must also exist.
     */
    public final VideoMetadataWelvatorBinding metaDataContainer;
    public final ConstraintLayout playbackControlsRoot;
    public final Button tvActionBtn;

    private VideoControlsWelvatorBinding(ConstraintLayout rootView, MediaRouteButton castingBtn, Button closeBtn, DurationBar durationBar, VideoMainControlsBinding mainControls, View menu, VideoMetadataWelvatorBinding metaDataContainer, ConstraintLayout playbackControlsRoot, Button tvActionBtn) {
        this.rootView = rootView;
        this.castingBtn = castingBtn;
        this.closeBtn = closeBtn;
        this.durationBar = durationBar;
        this.mainControls = mainControls;
        this.menu = menu;
        this.metaDataContainer = metaDataContainer;
        this.playbackControlsRoot = playbackControlsRoot;
        this.tvActionBtn = tvActionBtn;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static VideoControlsWelvatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater returns the layout root because attaching is left to the explicit addView
     * below. That call needs a non-null parent whenever attachToParent is true.
     */
    public static VideoControlsWelvatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_controls_welvator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoControlsWelvatorBinding bind(View rootView) {
        int missingId;
        MediaRouteButton mediaRouteButton = (MediaRouteButton) ViewBindings.findChildViewById(rootView, R.id.castingBtn);
        Button closeBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.closeBtn);
        DurationBar durationBar = (DurationBar) ViewBindings.findChildViewById(rootView, R.id.durationBar);
        if (durationBar != null) {
            View mainControlsView = ViewBindings.findChildViewById(rootView, R.id.mainControls);
            // Binding the nested section here means its required buttons are enforced whenever the
            // mainControls view exists, even though mainControls itself may be null.
            VideoMainControlsBinding mainControls = mainControlsView != null ? VideoMainControlsBinding.bind(mainControlsView) : null;
            View menuView = ViewBindings.findChildViewById(rootView, R.id.menu);
            if (menuView != null) {
                // The ID looked up is metaDataContainer; using the metaData ID from the TVE layout
                // here would make bind throw for this layout.
                View metaDataView = ViewBindings.findChildViewById(rootView, R.id.metaDataContainer);
                if (metaDataView != null) {
                    VideoMetadataWelvatorBinding metaDataContainer = VideoMetadataWelvatorBinding.bind(metaDataView);
                    // playbackControlsRoot and rootView come from the same cast, so a
                    // non-ConstraintLayout root fails with ClassCastException here.
                    ConstraintLayout playbackControlsRoot = (ConstraintLayout) rootView;
                    Button tvActionBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.tvActionBtn);
                    return new VideoControlsWelvatorBinding((ConstraintLayout) rootView, mediaRouteButton, closeBtn, durationBar, mainControls, menuView, metaDataContainer, playbackControlsRoot, tvActionBtn);
                }
                missingId = R.id.metaDataContainer;
            } else {
                missingId = R.id.menu;
            }
        } else {
            missingId = R.id.durationBar;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
