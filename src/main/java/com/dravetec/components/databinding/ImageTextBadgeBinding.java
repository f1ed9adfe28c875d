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

/**
 * Binds views that the layout adds directly into a caller-supplied parent. root is that parent,
 * not a view created here.
 */
public final class ImageTextBadgeBinding implements ViewBinding {
    public final View root;
    public final Text titleText;
    public final Image image;
    public final Text subtitleText;
    public final Text captionText;
    public final Badge badge;

    public ImageTextBadgeBinding(
            View root,
            Text titleText,
            Image image,
            Text subtitleText,
            Text captionText,
            Badge badge
    ) {
        this.root = root;
        this.titleText = titleText;
        this.image = image;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.badge = badge;
    }

    /**
     * The two-argument inflate attaches the layout to parent and returns parent, so bind searches
     * parent. A null parent is rejected before anything is inflated. Any child already in parent
     * with a matching ID can be bound instead of the new one.
     */
    public static ImageTextBadgeBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            layoutInflater.inflate(LayoutIds.imageTextBadge, parent);
            return bind(parent);
        } else {
            throw new NullPointerException("parent");
        }
    }

    public static ImageTextBadgeBinding bind(View view) {
        // id follows each lookup, so the exception below names the first missing view. When
        // several are missing, the check order decides which ID is reported.
        int id = ViewIds.imageTextTitle;
        Text titleText = (Text)ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ViewIds.imageTextImage;
            Image image = (Image)ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = ViewIds.imageTextSubtitle;
                Text subtitleText = (Text)ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = ViewIds.imageTextCaption;
                    Text captionText = (Text)ViewBindings.findChildViewById(view, id);
                    if (captionText != null) {
                        id = ViewIds.imageTextBadge;
                        Badge badge = (Badge)ViewBindings.findChildViewById(view, id);
                        if (badge != null) {
                            return new ImageTextBadgeBinding(
                                    view, titleText, image, subtitleText, captionText, badge
                            );
                        }
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
