/*
 * Binds the video_main_controls layout, a LinearLayout holding forward, play/pause and rewind
 * buttons. It can be inflated on its own, and the video-controls bindings call bind directly on an
 * already-inflated child view. bind requires all three buttons and throws a NullPointerException
 * naming the first one missing; on success every field is non-null.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.microapp.video_player.R;

public final class VideoMainControlsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button forwardBtn;
    /**
     * The same LinearLayout as rootView; bind assigns both from the root view.
     */
    public final LinearLayout mainPlaybackControlsRoot;
    public final Button playPauseBtn;
    public final Button rewindBtn;

    private VideoMainControlsBinding(LinearLayout rootView, Button forwardBtn, LinearLayout mainPlaybackControlsRoot, Button playPauseBtn, Button rewindBtn) {
        this.rootView = rootView;
        this.forwardBtn = forwardBtn;
        this.mainPlaybackControlsRoot = mainPlaybackControlsRoot;
        this.playPauseBtn = playPauseBtn;
        this.rewindBtn = rewindBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static VideoMainControlsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating without attaching returns the layout root for bind; a true attachToParent then
     * requires a non-null parent.
     */
    public static VideoMainControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_main_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Buttons are checked as forwardBtn, playPauseBtn, rewindBtn; with both forward and rewind
     * missing, the message names forwardBtn only.
     */
    public static VideoMainControlsBinding bind(View rootView) {
        int missingId;
        Button forwardBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.forwardBtn);
        if (forwardBtn != null) {
            // The root is cast as soon as forwardBtn is found and before the other checks, so a
            // root that is not a LinearLayout fails with ClassCastException rather than a
            // missing-view error.
            LinearLayout mainPlaybackControlsRoot = (LinearLayout) rootView;
            Button playPauseBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.playPauseBtn);
            if (playPauseBtn != null) {
                Button rewindBtn = (Button) ViewBindings.findChildViewById(rootView, R.id.rewindBtn);
                if (rewindBtn != null) {
                    return new VideoMainControlsBinding((LinearLayout) rootView, forwardBtn, mainPlaybackControlsRoot, playPauseBtn, rewindBtn);
                }
                missingId = R.id.rewindBtn;
            } else {
                missingId = R.id.playPauseBtn;
            }
        } else {
            missingId = R.id.forwardBtn;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
