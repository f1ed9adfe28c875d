/*
 * Binds a title, an image, a subtitle, a caption text and a badge from the imageTextBadge layout
 * after inflating it straight into a parent. inflate attaches the views to parent and binds parent
 * itself, so root is the parent. bind checks each required child in a fixed order and throws
 * naming the first missing ID.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class ImageTextBadgeBinding implements ViewBinding {
    /**
     * The view given to bind; after inflate this is the caller's parent rather than a view created
     * from the layout.
     */
    public final View root;
    public final Text squareTitle;
    public final Image squareImage;
    public final Text squareSubtitle;
    /**
     * Found under ViewIds.imageTextCaption.
     */
    public final Text squareBottomTitle;
    /**
     * Found under ViewIds.imageTextBadge.
     */
    public final Badge squareTopLeftBadge;

    public ImageTextBadgeBinding(
            View root,
            Text squareTitle,
            Image squareImage,
            Text squareSubtitle,
            Text squareBottomTitle,
            Badge squareTopLeftBadge
    ) {
        this.root = root;
        this.squareTitle = squareTitle;
        this.squareImage = squareImage;
        this.squareSubtitle = squareSubtitle;
        this.squareBottomTitle = squareBottomTitle;
        this.squareTopLeftBadge = squareTopLeftBadge;
    }

    /**
     * A null parent throws NullPointerException with the message parent before inflating. With a
     * parent, the two-argument inflate attaches the views, and bind searches all of the parent's
     * descendants.
     */
    public static ImageTextBadgeBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            layoutInflater.inflate(LayoutIds.imageTextBadge, parent);
            return bind(parent);
        } else {
            throw new NullPointerException("parent");
        }
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById on the descendants of view. A matching view
     * of the wrong class fails its cast with ClassCastException.
     */
    public static ImageTextBadgeBinding bind(View view) {
        // id is reassigned before each lookup so the exception can name the one that failed.
        int id = ViewIds.imageTextTitle;
        Text squareTitle = (Text)ViewBindings.findChildViewById(view, id);
        if (squareTitle != null) {
            id = ViewIds.imageTextImage;
            Image squareImage = (Image)ViewBindings.findChildViewById(view, id);
            if (squareImage != null) {
                id = ViewIds.imageTextSubtitle;
                Text squareSubtitle = (Text)ViewBindings.findChildViewById(view, id);
                if (squareSubtitle != null) {
                    id = ViewIds.imageTextCaption;
                    Text squareBottomTitle = (Text)ViewBindings.findChildViewById(view, id);
                    if (squareBottomTitle != null) {
                        id = ViewIds.imageTextBadge;
                        Badge squareTopLeftBadge = (Badge)ViewBindings.findChildViewById(view, id);
                        if (squareTopLeftBadge != null) {
                            return new ImageTextBadgeBinding(
                                    view, squareTitle, squareImage, squareSubtitle, squareBottomTitle, squareTopLeftBadge
                            );
                        }
                    }
                }
            }
        }

        // For example, if imageTextSubtitle is missing, title and image were found, the message
        // names imageTextSubtitle, and the caption and badge are never searched.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
