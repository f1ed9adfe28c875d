/*
 * Wraps an inflated livestream_controls_welvator layout in typed child-view references. inflate
 * builds the tree and passes its root to bind. bind checks the required children in a fixed order
 * and throws on the first one missing. Two children, metaData and progressContainer, are wrapped
 * in nested bindings. progressContainer's binding is ProgressSeekbarLayoutBinding, which in turn
 * requires its own progressBar and seekBar, so a failure there surfaces through this bind as well.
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
import com.dravetec.components.icon.Icon;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;
import com.dravetec.microapp.video_player.player.components.menu.ott.OttMenu;

/**
 * Binds the views of R.layout.livestream_controls_welvator. closeBtn and menu are never
 * null-checked and may be null; every other field is non-null once bind returns.
 */
public final class LivestreamControlsWelvatorBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Icon badgeIcon;

    public final MediaRouteButton castingBtn;

    public final Button closeBtn;

    public final OttMenu menu;

    public final Button menuBtn;

    public final VideoMetadataWelvatorBinding metaData;

    /**
     * Same object as rootView; bind fills it by casting the root, not by a lookup.
     */
    public final ConstraintLayout playbackControlsRoot;

    /**
     * Nested binding for the progressContainer child; ProgressSeekbarLayoutBinding decides which
     * views under it are required.
     */
    public final ProgressSeekbarLayoutBinding progressContainer;

    public final Text scheduleTimeText;

    public final Text timeToEndText;

    private LivestreamControlsWelvatorBinding(ConstraintLayout rootView, Icon badgeIcon, MediaRouteButton castingBtn, Button closeBtn, OttMenu menu, Button menuBtn, VideoMetadataWelvatorBinding metaData, ConstraintLayout playbackControlsRoot, ProgressSeekbarLayoutBinding progressContainer, Text scheduleTimeText, Text timeToEndText) {
        this.rootView = rootView;
        this.badgeIcon = badgeIcon;
        this.castingBtn = castingBtn;
        this.closeBtn = closeBtn;
        this.menu = menu;
        this.menuBtn = menuBtn;
        this.metaData = metaData;
        this.playbackControlsRoot = playbackControlsRoot;
        this.progressContainer = progressContainer;
        this.scheduleTimeText = scheduleTimeText;
        this.timeToEndText = timeToEndText;
    }

    public static LivestreamControlsWelvatorBinding bind(View rootView) {
        // Required views are checked in this order: badgeIcon, castingBtn, menuBtn, metaData,
        // progressContainer, scheduleTimeText, timeToEndText. bind stops at the first null, so
        // only that view is reported.
        int id = R.id.badgeIcon;
        Icon badgeIcon = ViewBindings.findChildViewById(rootView, id);
        if (badgeIcon != null) {
            id = R.id.castingBtn;
            MediaRouteButton castingBtn = ViewBindings.findChildViewById(rootView, id);
            if (castingBtn != null) {
                // These optional lookups leave id unchanged, so a missing closeBtn or menu never
                // reaches the error path.
                Button closeBtn = ViewBindings.findChildViewById(rootView, R.id.closeBtn);
                OttMenu menu = ViewBindings.findChildViewById(rootView, R.id.menu);
                id = R.id.menuBtn;
                Button menuBtn = ViewBindings.findChildViewById(rootView, id);
                if (menuBtn != null) {
                    id = R.id.metaData;
                    View _metaData = ViewBindings.findChildViewById(rootView, id);
                    if (_metaData != null) {
                        VideoMetadataWelvatorBinding metaData = VideoMetadataWelvatorBinding.bind(_metaData);

                        // The cast sits between two required lookups. If the root is not a
                        // ConstraintLayout, it fails with ClassCastException before
                        // progressContainer, scheduleTimeText or timeToEndText are checked.
                        ConstraintLayout playbackControlsRoot = (ConstraintLayout) rootView;
                        id = R.id.progressContainer;
                        View _progressContainer = ViewBindings.findChildViewById(rootView, id);
                        if (_progressContainer != null) {
                            // If progressBar or seekBar is absent under this child,
                            // ProgressSeekbarLayoutBinding.bind throws its own missing-view error
                            // naming that inner ID, not progressContainer.
                            ProgressSeekbarLayoutBinding progressContainer = ProgressSeekbarLayoutBinding.bind(_progressContainer);

                            id = R.id.scheduleTimeText;
                            Text scheduleTimeText = ViewBindings.findChildViewById(rootView, id);
                            if (scheduleTimeText != null) {
                                id = R.id.timeToEndText;
                                Text timeToEndText = ViewBindings.findChildViewById(rootView, id);
                                if (timeToEndText != null) {
                                    return new LivestreamControlsWelvatorBinding((ConstraintLayout) rootView, badgeIcon, castingBtn, closeBtn, menu, menuBtn, metaData,
                                    		playbackControlsRoot, progressContainer, scheduleTimeText, timeToEndText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID of the required view that came back null. For example, with badgeIcon
        // and castingBtn present but menuBtn absent, id is R.id.menuBtn when this line runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

     public static LivestreamControlsWelvatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LivestreamControlsWelvatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
                    // attachToRoot is false so that the returned view is the layout root; passing
                    // parent still gives that root parent-based layout params.
                    View root = inflater.inflate(R.layout.livestream_controls_welvator, parent, false);
                    if (attachToParent) {
                        // parent must be non-null whenever attachToParent is true; the
                        // one-argument inflate passes null with false, so it skips this line.
                        parent.addView(root);
                    }
                    return bind(root);
                }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
