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
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

/**
 * Binding for text_image. container is the root itself, not a child view, so both fields hold the
 * same object.
 */
public final class TextImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Text titleText;

    @NonNull
    public final Text subtitleText;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Text captionText;

    @NonNull
    public final Text metaText;

    @NonNull
    public final Image image;

    public TextImageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Text titleText,
            @NonNull Text subtitleText,
            @NonNull ConstraintLayout container,
            @NonNull Text captionText,
            @NonNull Text metaText,
            @NonNull Image image) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.captionText = captionText;
        this.metaText = metaText;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so bind gets the layout root. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.text_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextImageBinding bind(@NonNull View rootView) {
        int id = ViewIds.text_image_title;
        Text titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ViewIds.text_image_subtitle;
            Text subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                // The cast sits between lookups. A missing title or subtitle is reported first,
                // and only then can a root of another type throw ClassCastException.
                ConstraintLayout container = (ConstraintLayout) rootView;
                id = ViewIds.text_image_caption;
                Text captionText = ViewBindings.findChildViewById(rootView, id);
                if (captionText != null) {
                    id = ViewIds.text_image_meta;
                    Text metaText = ViewBindings.findChildViewById(rootView, id);
                    if (metaText != null) {
                        id = ViewIds.text_image_image;
                        Image image = ViewBindings.findChildViewById(rootView, id);
                        if (image != null) {
                            // container fills both the rootView and container slots.
                            return new TextImageBinding(
                                    container,
                                    titleText,
                                    subtitleText,
                                    container,
                                    captionText,
                                    metaText,
                                    image);
                        }
                    }
                }
            }
        }
        // id names the first missing view among title, subtitle, caption, meta and image.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
