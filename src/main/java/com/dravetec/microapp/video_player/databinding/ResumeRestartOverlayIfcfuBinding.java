/*
 * Wraps an inflated resume_restart_overlay_ifcfu layout in typed references to seven children: a
 * background image, a label, a loader, a progress bar, two buttons and a title. bind checks them
 * in that order, stops at the first missing one and throws, so a returned binding has every public
 * field non-null. inflate builds the tree and passes its root to bind.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.image.Image;
import com.dravetec.components.loader.Loader;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;

/**
 * Binds R.layout.resume_restart_overlay_ifcfu. It uses the same ID constants as the welvator
 * overlay, so this layout must also declare all seven children.
 */
public final class ResumeRestartOverlayIfcfuBinding implements ViewBinding {
    /**
     * Typed ConstraintLayout because bind casts the root, and that cast runs only after all seven
     * lookups succeed.
     */
    private final ConstraintLayout rootView;

    public final Image backgroundImage;

    public final Text label;

    public final Loader loader;

    public final ProgressBar progressBar;

    public final Button restartBtn;

    public final Button resumeBtn;

    public final Text title;

    private ResumeRestartOverlayIfcfuBinding(ConstraintLayout rootView, Image backgroundImage, Text label,
                                             Loader loader, ProgressBar progressBar, Button restartBtn,
                                             Button resumeBtn, Text title) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.label = label;
        this.loader = loader;
        this.progressBar = progressBar;
        this.restartBtn = restartBtn;
        this.resumeBtn = resumeBtn;
        this.title = title;
    }

    public static ResumeRestartOverlayIfcfuBinding bind(View rootView) {
        // Each required lookup first stores its ID in id so the error path can name it. For
        // example, if backgroundImage and label exist but loader does not, bind leaves the chain
        // with id equal to R.id.loader.
        int id = R.id.backgroundImage;
        Image backgroundImage = ViewBindings.findChildViewById(rootView, id);
        if (backgroundImage != null) {
            id = R.id.label;
            Text label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                id = R.id.loader;
                Loader loader = ViewBindings.findChildViewById(rootView, id);
                if (loader != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = R.id.restartBtn;
                        Button restartBtn = ViewBindings.findChildViewById(rootView, id);
                        if (restartBtn != null) {
                            id = R.id.resumeBtn;
                            Button resumeBtn = ViewBindings.findChildViewById(rootView, id);
                            if (resumeBtn != null) {
                                id = R.id.title;
                                Text title = ViewBindings.findChildViewById(rootView, id);
                                if (title != null) {
                                    // The cast comes last. A root that holds all seven children
                                    // but is not a ConstraintLayout therefore fails with
                                    // ClassCastException rather than the missing-view error.
                                    return new ResumeRestartOverlayIfcfuBinding((ConstraintLayout) rootView, backgroundImage,
                                    		label, loader, progressBar, restartBtn, resumeBtn, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored int ID into a readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ResumeRestartOverlayIfcfuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and binds views for the layout R.layout.resume_restart_overlay_ifcfu
     *
     * @param inflater    LayoutInflater used to inflate the view.
     * @param parent      Parent view for the inflated layout.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return Binding object for the inflated layout.
     */
    public static ResumeRestartOverlayIfcfuBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is false so that the returned view is the overlay root; parent supplies
        // only layout params.
        View root = inflater.inflate(R.layout.resume_restart_overlay_ifcfu, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; the one-argument inflate
            // passes null with false.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
