/*
 * Keeps direct references to the views of the badge_linear layout, so callers reach them without
 * repeated lookups. inflate adds the layout's views straight into the given parent and then binds
 * against that parent, which makes the parent itself the root of the binding. bind can also wrap a
 * hierarchy that already exists. It resolves each required child in a fixed order, and the first
 * child that is missing stops binding with an exception naming that child's resource.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class BadgeLinearBinding implements ViewBinding {
    /**
     * Typed as plain View because after inflate it is the caller's parent rather than a view built
     * from the layout, so no particular layout class can be assumed.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final Badge badge;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Text titleText;

    @NonNull
    public final Image image;

    @NonNull
    public final Text subtitleText;

    public BadgeLinearBinding(
            @NonNull View rootView,
            @NonNull Badge badge,
            @NonNull LinearLayout container,
            @NonNull Text titleText,
            @NonNull Image image,
            @NonNull Text subtitleText) {
        this.rootView = rootView;
        this.badge = badge;
        this.container = container;
        this.titleText = titleText;
        this.image = image;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeLinearBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime, so this check makes a null parent fail at
        // once, with the argument's name in the message, instead of failing somewhere inside
        // inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the inflated views to parent.
        // The returned view is ignored because bind searches parent directly.
        inflater.inflate(LayoutIds.badge_linear, parent);
        return bind(parent);
    }

    @NonNull
    public static BadgeLinearBinding bind(@NonNull View rootView) {
        // id always holds the resource currently being looked up, so when the chain stops, the
        // exception names the first view that is missing. For example, if linear_badge is found
        // but linear_container is not, the message names linear_container and nothing after it is
        // checked. ViewBindings.findChildViewById returns null when no descendant has the id.
        int id = ViewIds.linear_badge;
        Badge badge = ViewBindings.findChildViewById(rootView, id);
        if (badge != null) {
            id = ViewIds.linear_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ViewIds.linear_title;
                Text titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.item_image;
                    Image image = ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        id = ViewIds.subtitle_text;
                        Text subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            return new BadgeLinearBinding(rootView, badge, container, titleText, image, subtitleText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
