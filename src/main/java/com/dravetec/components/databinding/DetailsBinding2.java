/*
 * Binds the details_2 layout, whose root must be a ConstraintLayout, to a details view and two
 * texts, and reuses the root as the container. bind first finds the details view, then casts the
 * root, then finds the title and subtitle, stopping at the first problem. inflate creates the
 * hierarchy detached, optionally adds it to the parent, and binds the result.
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
import com.dravetec.components.details.Details;
import com.dravetec.components.text.Text;

public final class DetailsBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Details details;

    /**
     * bind passes the same object here as for rootView, so the two fields always refer to one
     * view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Text titleText;

    @NonNull
    public final Text subtitleText;

    public DetailsBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull Details details,
            @NonNull ConstraintLayout container,
            @NonNull Text titleText,
            @NonNull Text subtitleText) {
        this.rootView = rootView;
        this.details = details;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.details_2, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailsBinding2 bind(@NonNull View rootView) {
        // id follows the lookup in progress, so the exception names the first missing view. If
        // details_title is absent, the message names details_title, and details_subtitle is not
        // searched for.
        int id = ViewIds.details;
        Details details = ViewBindings.findChildViewById(rootView, id);
        if (details != null) {
            // The cast runs only after details is found. A missing details view is therefore
            // reported as a missing view, while a root of the wrong type with details present
            // raises a ClassCastException before the title lookup.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = ViewIds.details_title;
            Text titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.details_subtitle;
                Text subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    return new DetailsBinding2(
                            container,
                            details,
                            container,
                            titleText,
                            subtitleText);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
