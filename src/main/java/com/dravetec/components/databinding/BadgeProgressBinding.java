/*
 * Binds the badge_progress layout, whose root must be a ConstraintLayout, to seven typed child
 * views: an action button, a badge, an icon, an image, a details view, an inner container and a
 * progress bar. inflate builds the hierarchy without attaching it, adds it to the parent only if
 * asked, and hands the new root to bind. bind resolves each child in a fixed order and stops at
 * the first one that is missing. After construction the binding does no further lookups, so its
 * fields keep pointing at the views found at bind time.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.button.CircleRevealButton;
import com.dravetec.components.details.Details;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;

public final class BadgeProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CircleRevealButton actionButton;

    @NonNull
    public final Badge badge;

    @NonNull
    public final Icon icon;

    @NonNull
    public final Image image;

    @NonNull
    public final Details details;

    /**
     * This is the inner_container view found among the root's descendants.
     * ViewBindings.findChildViewById does not match the root itself, so this is a different object
     * from rootView.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ProgressBar progressBar;

    public BadgeProgressBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CircleRevealButton actionButton,
            @NonNull Badge badge,
            @NonNull Icon icon,
            @NonNull Image image,
            @NonNull Details details,
            @NonNull ConstraintLayout container,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.badge = badge;
        this.icon = icon;
        this.image = image;
        this.details = details;
        this.container = container;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeProgressBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops the inflater from attaching, while parent, if given, still supplies
        // layout parameters for the new root. Attaching is done separately below so the same root
        // is returned and bound either way.
        View root = inflater.inflate(LayoutIds.badge_progress, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. When the flag is false, a null parent is allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadgeProgressBinding bind(@NonNull View rootView) {
        // The checks run in the order the fields are declared, and id is updated before each
        // lookup, so only the first missing view is reported. If both icon and progress_bar are
        // absent, the message names icon.
        int id = ViewIds.action_button;
        CircleRevealButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ViewIds.badge;
            Badge badge = ViewBindings.findChildViewById(rootView, id);
            if (badge != null) {
                id = ViewIds.icon;
                Icon icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = ViewIds.badge_progress_image;
                    Image image = ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        id = ViewIds.badge_progress_details;
                        Details details = ViewBindings.findChildViewById(rootView, id);
                        if (details != null) {
                            id = ViewIds.inner_container;
                            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
                            if (container != null) {
                                id = ViewIds.progress_bar;
                                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                if (progressBar != null) {
                                    // The cast requires the root to be a ConstraintLayout. It runs
                                    // only after all seven children have been found, so a missing
                                    // child is reported before a wrong root type would raise a
                                    // ClassCastException.
                                    return new BadgeProgressBinding(
                                            (ConstraintLayout) rootView,
                                            actionButton,
                                            badge,
                                            icon,
                                            image,
                                            details,
                                            container,
                                            progressBar);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
