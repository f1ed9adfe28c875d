/*
 * Binds the video_controls_tve layout together with two nested sections: the main playback
 * buttons, bound through VideoMainControlsBinding, and the metadata block, bound through
 * VideoMetadataTveBinding. bind first collects the optional casting and close buttons, then
 * requires durationBar, menu and metaData in that order, throwing a NullPointerException that
 * names the first one absent. castingBtn, closeBtn, mainControls and tvActionBtn may be null, so
 * callers must check them. playbackControlsRoot refers to the same object as the root view.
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

public final class VideoControlsTveBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MediaRouteButton castingBtn;
    public final Button closeBtn;
    public final DurationBar durationBar;
    /**
     * Null when the layout has no mainControls view; when that view exists, all of its nested
     * buttons are required.
     */
    public final VideoMainControlsBinding mainControls;
    /**
     * Kept as a plain View with no cast, so any view type carrying the menu ID is accepted.
     */
    public final View menu;
    public final VideoMetadataTveBinding metaData;
    public final ConstraintLayout playbackControlsRoot;
    public final Button tvActionBtn;

    private VideoControlsTveBinding(ConstraintLayout rootView, MediaRouteButton castingBtn, Button closeBtn, DurationBar durationBar, VideoMainControlsBinding mainControls, View menu, VideoMetadataTveBinding metaData, ConstraintLayout playbackControlsRoot, Button tvActionBtn) {
        this.rootView = rootView;
        this.castingBtn = castingBtn;
        this.closeBtn = closeBtn;
        this.durationBar = durationBar;
        this.mainControls = mainControls;
        this.menu = menu;
        this.metaData = metaData;
        this.playbackControlsRoot = playbackControlsRoot;
        this.tvActionBtn = tvActionBtn;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static VideoControlsTveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater does not attach the view itself, so that the layout's root comes back for bind
     * to cast. A true attachToParent needs a non-null parent for the addView call.
     */
    public static VideoControlsTveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_controls_tve, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoControlsTveBinding bind(View rootView) {
        int missingId;
        MediaRouteButton mediaRouteButton = (MediaRouteButton) ViewBindings.findChildViewById(rootView, R.id.castingBtn);
        Button closeBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.closeBtn);
        DurationBar durationBar = (DurationBar) ViewBindings.findChildViewById(rootView, R.id.durationBar);
        if (durationBar != null) {
            View mainControlsView = ViewBindings.findChildViewById(rootView, R.id.mainControls);
            // A found mainControls view is bound at once, so a missing forward, play/pause or
            // rewind button inside it throws from VideoMainControlsBinding.bind even though
            // mainControls itself is optional.
            VideoMainControlsBinding mainControls = mainControlsView != null ? VideoMainControlsBinding.bind(mainControlsView) : null;
            View menuView = ViewBindings.findChildViewById(rootView, R.id.menu);
            if (menuView != null) {
                View metaDataView = ViewBindings.findChildViewById(rootView, R.id.metaData);
                if (metaDataView != null) {
                    // The metadata section is bound only after its container is found; its
                    // episodeTitle, showTitle and videoLabel must all exist or this call throws.
                    VideoMetadataTveBinding metaData = VideoMetadataTveBinding.bind(metaDataView);
                    // The root doubles as playbackControlsRoot, so both fields hold the same
                    // ConstraintLayout; a root of another type fails this cast with
                    // ClassCastException.
                    ConstraintLayout playbackControlsRoot = (ConstraintLayout) rootView;
                    Button tvActionBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.tvActionBtn);
                    return new VideoControlsTveBinding((ConstraintLayout) rootView, mediaRouteButton, closeBtn, durationBar, mainControls, menuView, metaData, playbackControlsRoot, tvActionBtn);
                }
                missingId = R.id.metaData;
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
