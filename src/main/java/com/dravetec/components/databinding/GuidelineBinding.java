/*
 * Binds the guideline layout, whose root must be a ConstraintLayout, to an image, a title and a
 * subtitle, plus up to three guidelines. The guidelines are looked up first and may end up null
 * without affecting the outcome. Only the image, title and subtitle decide whether bind succeeds
 * or throws. inflate creates the hierarchy detached, optionally attaches it, and binds the new
 * root.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class GuidelineBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The three guideline fields are the only nullable fields here. Callers must check each one
     * before use, because bind stores whatever the lookup returned.
     */
    @Nullable
    public final Guideline startGuideline;

    @Nullable
    public final Guideline centerGuideline;

    @Nullable
    public final Guideline endGuideline;

    @NonNull
    public final Image spotlightImage;

    @NonNull
    public final Text title;

    @NonNull
    public final Text subtitle;

    public GuidelineBinding(
            @NonNull ConstraintLayout rootView,
            @Nullable Guideline startGuideline,
            @Nullable Guideline centerGuideline,
            @Nullable Guideline endGuideline,
            @NonNull Image spotlightImage,
            @NonNull Text title,
            @NonNull Text subtitle) {
        this.rootView = rootView;
        this.startGuideline = startGuideline;
        this.centerGuideline = centerGuideline;
        this.endGuideline = endGuideline;
        this.spotlightImage = spotlightImage;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuidelineBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.guideline, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuidelineBinding bind(@NonNull View rootView) {
        // Guidelines are optional and may be null
        Guideline startGuideline = ViewBindings.findChildViewById(rootView, ViewIds.start_guideline);
        // These lookups do not touch id, so their results never feed the error message.
        Guideline centerGuideline = ViewBindings.findChildViewById(rootView, ViewIds.center_guideline);
        Guideline endGuideline = ViewBindings.findChildViewById(rootView, ViewIds.end_guideline);

        // id is assigned only from here on, so a failure can name only the image, the title or the
        // subtitle. For example, a layout lacking end_guideline and guideline_title reports
        // guideline_title.
        int id = ViewIds.guideline_image;
        Image spotlightImage = ViewBindings.findChildViewById(rootView, id);
        if (spotlightImage != null) {
            id = ViewIds.guideline_title;
            Text title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                // The subtitle is found by the subtitle_text id rather than an id prefixed with
                // guideline.
                id = ViewIds.subtitle_text;
                Text subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    // The root is cast only after the three required views are found, so a wrong
                    // root type surfaces as a ClassCastException only when no required view is
                    // missing.
                    return new GuidelineBinding(
                            (ConstraintLayout) rootView,
                            startGuideline,
                            centerGuideline,
                            endGuideline,
                            spotlightImage,
                            title,
                            subtitle);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
