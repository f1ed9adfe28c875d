/*
 * Binds the progress_icon layout to ten child views: an icon, two texts, an availability view, an
 * image, a secondary container holding an icon and a text, and a progress bar. It also reuses the
 * root as the container. bind casts the root to ConstraintLayout before any lookup, then resolves
 * the children in a fixed order and stops at the first one missing. inflate creates the hierarchy
 * detached, optionally adds it to the parent, and binds the new root. After construction, the
 * fields are plain references with no further lookups.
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
import com.dravetec.components.icon.Icon;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.text.Text;

public final class ProgressIconBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * bind passes the same object here as for rootView, so the two fields are interchangeable.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Icon icon;

    @NonNull
    public final Text titleText;

    @NonNull
    public final Text subtitleText;

    @NonNull
    public final ContentAvailability availability;

    @NonNull
    public final Image image;

    /**
     * This is the inner_container view, found among the root's descendants. findChildViewById does
     * not match the root, so this is always a different view from container.
     */
    @NonNull
    public final ConstraintLayout secondaryContainer;

    @NonNull
    public final Icon secondaryIcon;

    @NonNull
    public final Text secondaryText;

    @NonNull
    public final ProgressBar progressBar;

    public ProgressIconBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull Icon icon,
            @NonNull Text titleText,
            @NonNull Text subtitleText,
            @NonNull ContentAvailability availability,
            @NonNull Image image,
            @NonNull ConstraintLayout secondaryContainer,
            @NonNull Icon secondaryIcon,
            @NonNull Text secondaryText,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.availability = availability;
        this.image = image;
        this.secondaryContainer = secondaryContainer;
        this.secondaryIcon = secondaryIcon;
        this.secondaryText = secondaryText;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressIconBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.progress_icon, parent, false);
        // attachToParent set to true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressIconBinding bind(@NonNull View rootView) {
        // Casting before any lookup means a root that is not a ConstraintLayout raises a
        // ClassCastException even when children are also missing. The missing-view message is
        // reached only for a root of the right type.
        ConstraintLayout container = (ConstraintLayout) rootView;
        // id is reassigned before each lookup, so the exception names the first view that is
        // absent. For example, if progress_title and secondary_icon are both missing, only
        // progress_title is reported, and later ids are never searched.
        int id = ViewIds.icon;
        Icon icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.progress_title;
            Text titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.progress_subtitle;
                Text subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    // content_availability and item_image are the same ids
                    // ContentAvailabilityItemBinding looks up, so similar views under those ids
                    // are resolved the same way in both layouts.
                    id = ViewIds.content_availability;
                    ContentAvailability availability = ViewBindings.findChildViewById(rootView, id);
                    if (availability != null) {
                        id = ViewIds.item_image;
                        Image image = ViewBindings.findChildViewById(rootView, id);
                        if (image != null) {
                            // Found by the inner_container id but stored as secondaryContainer.
                            // The field name is separate from the id, and callers reach this view
                            // through secondaryContainer.
                            id = ViewIds.inner_container;
                            ConstraintLayout secondaryContainer = ViewBindings.findChildViewById(rootView, id);
                            if (secondaryContainer != null) {
                                id = ViewIds.secondary_icon;
                                Icon secondaryIcon = ViewBindings.findChildViewById(rootView, id);
                                if (secondaryIcon != null) {
                                    // secondary_text is looked up from the root, not from within
                                    // secondaryContainer, so bind does not require the text to sit
                                    // inside that container.
                                    id = ViewIds.secondary_text;
                                    Text secondaryText = ViewBindings.findChildViewById(rootView, id);
                                    if (secondaryText != null) {
                                        id = ViewIds.progress_bar;
                                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                        if (progressBar != null) {
                                            // The cast root fills both the rootView and the
                                            // container parameters.
                                            return new ProgressIconBinding(
                                                    container,
                                                    container,
                                                    icon,
                                                    titleText,
                                                    subtitleText,
                                                    availability,
                                                    image,
                                                    secondaryContainer,
                                                    secondaryIcon,
                                                    secondaryText,
                                                    progressBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing id into its resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
