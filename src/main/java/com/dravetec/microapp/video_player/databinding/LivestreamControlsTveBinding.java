/*
 * Wraps an inflated livestream_controls_tve layout in an object that holds typed references to its
 * child views. inflate creates the view tree and hands its root to bind. bind requires icon,
 * menuBtn and metaData, and throws if one of them is missing. It stores castingBtn, closeBtn and
 * menu without checking them, so those three can be null. The metaData child is wrapped in its own
 * nested binding, and playbackControlsRoot is the same object as the root.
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
import com.dravetec.microapp.video_player.R;
import com.dravetec.microapp.video_player.player.components.menu.ott.OttMenu;

public final class LivestreamControlsTveBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * May be null, because bind never checks this lookup; the same holds for closeBtn and menu.
     */
    public final MediaRouteButton castingBtn;

    public final Button closeBtn;

    public final Icon icon;

    public final OttMenu menu;

    public final Button menuBtn;

    public final VideoMetadataTveBinding metaData;

    /**
     * This is not a child lookup: bind casts the root itself, so this field and getRoot return the
     * same view.
     */
    public final ConstraintLayout playbackControlsRoot;

    private LivestreamControlsTveBinding(ConstraintLayout rootView, MediaRouteButton castingBtn, Button closeBtn,
                                         Icon icon, OttMenu menu, Button menuBtn, VideoMetadataTveBinding metaData,
                                         ConstraintLayout playbackControlsRoot) {
                            this.rootView = rootView;
                            this.castingBtn = castingBtn;
                            this.closeBtn = closeBtn;
                            this.icon = icon;
                            this.menu = menu;
                            this.menuBtn = menuBtn;
                            this.metaData = metaData;
                            this.playbackControlsRoot = playbackControlsRoot;
                        }

    public static LivestreamControlsTveBinding bind(View rootView) {
        MediaRouteButton castingBtn = ViewBindings.findChildViewById(rootView, R.id.castingBtn);
        Button closeBtn = ViewBindings.findChildViewById(rootView, R.id.closeBtn);
        // id is set before each required lookup so that, if that lookup fails, the error names
        // that view. The optional lookups above never touch id, so a missing castingBtn or
        // closeBtn can never appear in the error.
        int id = R.id.icon;
        Icon icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            OttMenu menu = ViewBindings.findChildViewById(rootView, R.id.menu);
            id = R.id.menuBtn;
            Button menuBtn = ViewBindings.findChildViewById(rootView, id);
            if (menuBtn != null) {
                id = R.id.metaData;
                View _metaData = ViewBindings.findChildViewById(rootView, id);
                if (_metaData != null) {
                    // The found child is handed to VideoMetadataTveBinding.bind, and the result is
                    // kept as a nested binding rather than a plain view.
                    VideoMetadataTveBinding metaData = VideoMetadataTveBinding.bind(_metaData);

                    // Throws ClassCastException, not the missing-view error, if the layout's root
                    // is not a ConstraintLayout.
                    ConstraintLayout playbackControlsRoot = (ConstraintLayout) rootView;

                    return new LivestreamControlsTveBinding((ConstraintLayout) rootView, castingBtn, closeBtn,
                    		icon, menu, menuBtn, metaData, playbackControlsRoot);
                }
            }
        }
        // Reached only when a required lookup returned null, and id still holds that view's ID.
        // For a missing menuBtn, getResourceName yields a name of the form package:id/menuBtn, and
        // the message ends with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LivestreamControlsTveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and binds views for the layout R.layout.livestream_controls_tve
     *
     * @param inflater LayoutInflater used to inflate the view.
     * @return Binding object for the inflated layout.
     */
    public static LivestreamControlsTveBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
                    // attachToRoot is false so the inflater returns the layout's own root rather
                    // than parent, which is what bind must search. parent is still used to build
                    // layout params, and attaching, when asked for, is done by hand below.
                    View root = inflater.inflate(R.layout.livestream_controls_tve, parent, false);
                    if (attachToParent) {
                        // parent must be non-null whenever attachToParent is true. The
                        // one-argument inflate passes null with false, so it never reaches this
                        // line.
                        parent.addView(root);
                    }
                    return bind(root);
                }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
