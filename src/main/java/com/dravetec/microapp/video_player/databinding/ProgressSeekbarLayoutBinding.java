/*
 * Wraps an inflated progress_seekbar_layout in typed references to its progress bar and seek bar,
 * both of which are required. bind works on a tree from inflate or on a child found inside another
 * layout, as LivestreamControlsWelvatorBinding does for its progressContainer. seekContainerRoot
 * is the root itself, cast to FrameLayout.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.microapp.video_player.R;
import com.dravetec.microapp.video_player.player.components.PlayerProgressBar;
import com.brightcove.player.mediacontroller.BrightcoveSeekBar;

public final class ProgressSeekbarLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final PlayerProgressBar progressBar;

    public final BrightcoveSeekBar seekBar;

    public final FrameLayout seekContainerRoot;

    private ProgressSeekbarLayoutBinding(FrameLayout rootView, PlayerProgressBar progressBar,
                                         BrightcoveSeekBar seekBar, FrameLayout seekContainerRoot) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.seekBar = seekBar;
        this.seekContainerRoot = seekContainerRoot;
    }

    public static ProgressSeekbarLayoutBinding bind(View rootView) {
        // progressBar is checked before seekBar, so if both are missing only progressBar is named
        // in the error.
        int id = R.id.progressBar;
        PlayerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = R.id.seekBar;
            BrightcoveSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar != null) {
                // The root must be a FrameLayout; otherwise this throws ClassCastException after
                // both children were found.
                FrameLayout seekContainerRoot = (FrameLayout) rootView;

                return new ProgressSeekbarLayoutBinding( (FrameLayout) rootView,
                		progressBar, seekBar, seekContainerRoot);
            }
        }
        // id is the ID of whichever required child was null, turned into a resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProgressSeekbarLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressSeekbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
                    // Not attached during inflation, so bind receives this layout's root rather
                    // than parent. A true attachToParent requires a non-null parent.
                    View root = inflater.inflate(R.layout.progress_seekbar_layout, parent, false);
                    if (attachToParent) {
                        parent.addView(root);
                    }
                    return bind(root);
                }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
