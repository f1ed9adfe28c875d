/*
 * Binds an icon, an image, a progress bar and subheadings from the iconImageProgress layout, whose
 * root must be a ConstraintLayout. inflate builds the layout against parent, attaches it only when
 * asked and calls bind on the new view. bind looks up each child by ID in order and stops at the
 * first missing one, naming it in a NullPointerException. The root view fills both root and
 * content.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.subheadings.Subheadings;

public final class IconImageProgressBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Icon icon;
    public final Image image;
    /**
     * The same instance as root.
     */
    public final ConstraintLayout content;
    public final ProgressBar progressBar;
    public final Subheadings subheadings;

    public IconImageProgressBinding(
            ConstraintLayout root,
            Icon icon,
            Image image,
            ConstraintLayout content,
            ProgressBar progressBar,
            Subheadings subheadings
    ) {
        this.root = root;
        this.icon = icon;
        this.image = image;
        this.content = content;
        this.progressBar = progressBar;
        this.subheadings = subheadings;
    }

    /**
     * Inflating with attachToRoot false lets parent supply layout params while this method
     * controls attaching. When attachToParent is true, parent must be non-null for addView.
     */
    public static IconImageProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View view = layoutInflater.inflate(LayoutIds.iconImageProgress, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Order of checks: icon, image, the root cast, then imageProgress and imageSubheadings. Later
     * views are not searched once one is missing.
     */
    public static IconImageProgressBinding bind(View view) {
        int id = ViewIds.icon;
        Icon icon = (Icon) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = ViewIds.image;
            Image image = (Image) ViewBindings.findChildViewById(view, id);
            if (image != null) {
                // The cast does not update id. A root of another class throws ClassCastException
                // here even though icon and image were found.
                ConstraintLayout content = (ConstraintLayout) view;
                id = ViewIds.imageProgress;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = ViewIds.imageSubheadings;
                    Subheadings subheadings = (Subheadings) ViewBindings.findChildViewById(view, id);
                    if (subheadings != null) {
                        return new IconImageProgressBinding(
                                content,
                                icon,
                                image,
                                content,
                                progressBar,
                                subheadings
                        );
                    }
                }
            }
        }
        // For example, if imageProgress is absent, id holds imageProgress and the message names
        // it; imageSubheadings is never looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
