/*
 * Wraps an inflated resume_restart_overlay_tve layout in typed references to its restart and
 * resume buttons, both of which are required. bind throws, naming the first missing button, and
 * resumeRestartRoot is the root itself cast to ConstraintLayout. inflate builds the tree and
 * passes its root to bind.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.microapp.video_player.R;

public final class ResumeRestartOverlayTveBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button restartBtn;

    public final Button resumeBtn;

    /**
     * Same object as rootView and getRoot, not a separate child.
     */
    public final ConstraintLayout resumeRestartRoot;

    private ResumeRestartOverlayTveBinding(ConstraintLayout rootView, Button restartBtn, Button resumeBtn,
                                           ConstraintLayout resumeRestartRoot) {
        this.rootView = rootView;
        this.restartBtn = restartBtn;
        this.resumeBtn = resumeBtn;
        this.resumeRestartRoot = resumeRestartRoot;
    }

    public static ResumeRestartOverlayTveBinding bind(View rootView) {
        // restartBtn is checked first, so if both buttons are missing the message names
        // restartBtn.
        int id = R.id.restartBtn;
        Button restartBtn = ViewBindings.findChildViewById(rootView, id);
        if (restartBtn != null) {
            id = R.id.resumeBtn;
            Button resumeBtn = ViewBindings.findChildViewById(rootView, id);
            if (resumeBtn != null) {
                // Throws ClassCastException if the root is not a ConstraintLayout, and only after
                // both buttons were found.
                ConstraintLayout resumeRestartRoot = (ConstraintLayout) rootView;

                return new ResumeRestartOverlayTveBinding((ConstraintLayout) rootView, restartBtn, resumeBtn,
                		resumeRestartRoot);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ResumeRestartOverlayTveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ResumeRestartOverlayTveBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflated without attaching so the returned view is this layout's root. Attaching, when
        // asked for, happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.resume_restart_overlay_tve, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
