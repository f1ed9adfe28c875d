/*
 * Binds the content_availability_item layout to a description text, an availability view, an image
 * and a nested row binding. bind finds the three direct views first. It then finds the item_row
 * view and passes it to TextBadgeBinding.bind, which wraps the row's own children, so checking
 * inside the row is left to that nested call. inflate follows the usual sequence: create the
 * hierarchy detached, optionally add it to the parent, then bind the new root. The root must be a
 * ConstraintLayout, and it also serves as the container.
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
import com.dravetec.components.content_availability.ContentAvailability;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class ContentAvailabilityItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Text cardDescription;

    @NonNull
    public final ContentAvailability contentAvailability;

    @NonNull
    public final Image image;

    /**
     * Holds a binding object rather than a view; it is built from the item_row view found in bind.
     */
    @NonNull
    public final TextBadgeBinding info;

    /**
     * bind passes the same object here as for rootView, so the two fields always refer to one
     * view.
     */
    @NonNull
    public final ConstraintLayout container;

    public ContentAvailabilityItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Text cardDescription,
            @NonNull ContentAvailability contentAvailability,
            @NonNull Image image,
            @NonNull TextBadgeBinding info,
            @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.cardDescription = cardDescription;
        this.contentAvailability = contentAvailability;
        this.image = image;
        this.info = info;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentAvailabilityItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false leaves attaching to the explicit step below, so the returned root
        // is the layout's own top view whatever the flag is.
        View root = inflater.inflate(LayoutIds.content_availability_item, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentAvailabilityItemBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the error names the first absent view. For example,
        // if availability_title and content_availability are found but item_image is not, the
        // message names item_image. The cardDescription field is filled from the
        // availability_title id.
        int id = ViewIds.availability_title;
        Text cardDescription = ViewBindings.findChildViewById(rootView, id);
        if (cardDescription != null) {
            id = ViewIds.content_availability;
            ContentAvailability contentAvailability = ViewBindings.findChildViewById(rootView, id);
            if (contentAvailability != null) {
                id = ViewIds.item_image;
                Image image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = ViewIds.item_row;
                    // Fetched as a plain View because only its presence matters here; its children
                    // are resolved by the nested binding.
                    View info = ViewBindings.findChildViewById(rootView, id);
                    if (info != null) {
                        TextBadgeBinding itemRowBinding = TextBadgeBinding.bind(info);
                        // rootView is cast twice and used as both the root and the container. Both
                        // casts require a ConstraintLayout root, and they run only after every
                        // lookup has succeeded.
                        return new ContentAvailabilityItemBinding(
                                (ConstraintLayout) rootView,
                                cardDescription,
                                contentAvailability,
                                image,
                                itemRowBinding,
                                (ConstraintLayout) rootView);
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
