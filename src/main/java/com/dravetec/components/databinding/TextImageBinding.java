/*
 * Binds the text_image layout, whose root must be a ConstraintLayout, to four texts and an image,
 * and reuses the root as the container. bind finds the first two texts, casts the root, then finds
 * the remaining text, the meta text and the image, stopping at the first problem. inflate creates
 * the hierarchy detached, optionally adds it to the parent, and binds the new root. Field names
 * and the ids behind them differ, so the ids in bind decide which views are bound.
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
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class TextImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Text eventShowName;

    @NonNull
    public final Text eventStartTime;

    /**
     * The same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Text eventEpisodeDetails;

    @NonNull
    public final Text eventMetaData;

    @NonNull
    public final Image image;

    public TextImageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Text eventShowName,
            @NonNull Text eventStartTime,
            @NonNull ConstraintLayout container,
            @NonNull Text eventEpisodeDetails,
            @NonNull Text eventMetaData,
            @NonNull Image image) {
        this.rootView = rootView;
        this.eventShowName = eventShowName;
        this.eventStartTime = eventStartTime;
        this.container = container;
        this.eventEpisodeDetails = eventEpisodeDetails;
        this.eventMetaData = eventMetaData;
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
        View root = inflater.inflate(LayoutIds.text_image, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextImageBinding bind(@NonNull View rootView) {
        // id follows each lookup, so the exception names the first missing view. If
        // text_image_subtitle is absent, the message names it and no later lookup runs.
        int id = ViewIds.text_image_title;
        Text eventShowName = ViewBindings.findChildViewById(rootView, id);
        if (eventShowName != null) {
            id = ViewIds.text_image_subtitle;
            Text eventStartTime = ViewBindings.findChildViewById(rootView, id);
            if (eventStartTime != null) {
                // The cast sits between the lookups. A missing title or subtitle is reported
                // first, but once both are found, a root of the wrong type raises a
                // ClassCastException before the caption lookup.
                ConstraintLayout container = (ConstraintLayout) rootView;
                id = ViewIds.text_image_caption;
                Text eventEpisodeDetails = ViewBindings.findChildViewById(rootView, id);
                if (eventEpisodeDetails != null) {
                    id = ViewIds.text_image_meta;
                    Text eventMetaData = ViewBindings.findChildViewById(rootView, id);
                    if (eventMetaData != null) {
                        id = ViewIds.text_image_image;
                        Image image = ViewBindings.findChildViewById(rootView, id);
                        if (image != null) {
                            // The cast root is passed as both rootView and container.
                            return new TextImageBinding(
                                    container,
                                    eventShowName,
                                    eventStartTime,
                                    container,
                                    eventEpisodeDetails,
                                    eventMetaData,
                                    image);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
