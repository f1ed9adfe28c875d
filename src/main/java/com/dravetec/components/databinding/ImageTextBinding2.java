/*
 * Binds an Image and a title Text that inflate places directly into a required parent, which
 * becomes the binding root. bind checks the image before the title and throws naming the first one
 * missing.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class ImageTextBinding2 implements ViewBinding {
    public final View rootView;
    public final Image image;
    public final Text title;

    public ImageTextBinding2(View rootView, Image image, Text title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * If the image is absent, sharedText is never searched, and the message names
     * imageTextOnlyImage.
     */
    public static ImageTextBinding2 bind(View rootView) {
        int id = ViewIds.imageTextOnlyImage;
        Image image = (Image) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            // The title uses sharedText, the ID that ButtonTextBinding, ButtonsStackBinding and
            // LoaderButtonsBinding also use for a Text.
            id = ViewIds.sharedText;
            Text title = (Text) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                return new ImageTextBinding2(rootView, image, title);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent must be non-null because the views are inflated into it; the parent, not a new root,
     * is then bound.
     */
    public static ImageTextBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.imageTextLayout2, parent);
        return bind(parent);
    }
}
