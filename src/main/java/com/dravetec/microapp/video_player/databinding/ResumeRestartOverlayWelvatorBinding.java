/*
 * Wraps an inflated resume_restart_overlay_welvator layout in typed references to its seven child
 * views. inflate creates the tree and passes its root to bind. bind looks each child up in a fixed
 * order and throws on the first one missing. The lookup sequence and ID constants match
 * ResumeRestartOverlayIfcfuBinding, so the two bindings run the same checks and differ in the
 * layout resource that inflate loads.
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
 * Binds R.layout.resume_restart_overlay_welvator. All seven children are required, so every public
 * field is non-null once bind returns.
 */
public final class ResumeRestartOverlayWelvatorBinding implements ViewBinding {
    /**
     * Typed ConstraintLayout because bind casts the root, and that cast happens only after every
     * child was found.
     */
    private final ConstraintLayout rootView;

    public final Image backgroundImage;

    public final Text label;

    public final Loader loader;

    public final ProgressBar progressBar;

    public final Button restartBtn;

    public final Button resumeBtn;

    public final Text title;

    private ResumeRestartOverlayWelvatorBinding(ConstraintLayout rootView, Image backgroundImage, Text label,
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

    public static ResumeRestartOverlayWelvatorBinding bind(View rootView) {
        // Checks run in this order: backgroundImage, label, loader, progressBar, restartBtn,
        // resumeBtn, title. id is updated before each check, so on failure it names that child.
        // With everything but title present, the message ends with the resource name of
        // R.id.title.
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
                                    // A root that holds all seven children but is not a
                                    // ConstraintLayout throws ClassCastException here.
                                    return new ResumeRestartOverlayWelvatorBinding((ConstraintLayout) rootView, backgroundImage,
                                    		label, loader, progressBar, restartBtn, resumeBtn, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup; getResourceName supplies a readable name in place of
        // the bare int ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates and binds views for the layout R.layout.resume_restart_overlay_welvator
     *
     * @param inflater LayoutInflater used to inflate the view.
     * @return Binding object for the inflated layout.
     */
    public static ResumeRestartOverlayWelvatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ResumeRestartOverlayWelvatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                             boolean attachToParent) {
        // attachToRoot is false so that the return value is the overlay root bind expects; parent
        // only shapes the layout params.
        View root = inflater.inflate(R.layout.resume_restart_overlay_welvator, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; the one-argument inflate passes
            // null with false.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
