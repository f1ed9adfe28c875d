/*
 * Binds a linear container, an image, a title, an auto-sizing text and a badge from the
 * linearImageBadge layout, after inflating it directly into a parent. inflate attaches the views
 * to parent and binds that parent, so root is the parent. bind requires every one of these
 * children and throws naming the first ID it cannot find.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.AutoSizeText;
import com.dravetec.components.text.Text;

public final class LinearImageBadgeBinding implements ViewBinding {
    /**
     * The view given to bind; after inflate this is the caller's parent.
     */
    public final View root;
    /**
     * A child LinearLayoutCompat found under ViewIds.linearContainer, separate from root.
     */
    public final LinearLayoutCompat container;
    public final Image image;
    public final Text titleText;
    /**
     * Found under ViewIds.text and cast to AutoSizeText; a view of another class with that ID
     * throws ClassCastException.
     */
    public final AutoSizeText autoSizeText;
    public final Badge badge;

    public LinearImageBadgeBinding(
            View root,
            LinearLayoutCompat container,
            Image image,
            Text titleText,
            AutoSizeText autoSizeText,
            Badge badge
    ) {
        this.root = root;
        this.container = container;
        this.image = image;
        this.titleText = titleText;
        this.autoSizeText = autoSizeText;
        this.badge = badge;
    }

    /**
     * A null parent throws NullPointerException with the message parent before inflating.
     * Otherwise the views are attached to parent, and bind searches everything parent holds.
     */
    public static LinearImageBadgeBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            layoutInflater.inflate(LayoutIds.linearImageBadge, parent);
            return bind(parent);
        } else {
            throw new NullPointerException("parent");
        }
    }

    /**
     * Lookups run linearContainer, image, title, text, then badge, stopping at the first null. id
     * keeps the current one for the message.
     */
    public static LinearImageBadgeBinding bind(View view) {
        int id = ViewIds.linearContainer;
        LinearLayoutCompat container = (LinearLayoutCompat)ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = ViewIds.image;
            Image image = (Image)ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = ViewIds.title;
                Text titleText = (Text)ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ViewIds.text;
                    AutoSizeText autoSizeText = (AutoSizeText)ViewBindings.findChildViewById(view, id);
                    if (autoSizeText != null) {
                        id = ViewIds.badge;
                        Badge badge = (Badge)ViewBindings.findChildViewById(view, id);
                        if (badge != null) {
                            return new LinearImageBadgeBinding(
                                    view, container, image, titleText, autoSizeText, badge
                            );
                        }
                    }
                }
            }
        }

        // For example, if image is missing, only the container was found, so the message names
        // image and the remaining three are never searched.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
