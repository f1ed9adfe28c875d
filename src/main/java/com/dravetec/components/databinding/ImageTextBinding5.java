/*
 * Binds an image-and-text layout inflated into a given parent. inflate adds the layout's views to
 * the parent, and bind then finds the thumbnail, an ImageView and a title under that parent, which
 * becomes rootView.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class ImageTextBinding5 implements ViewBinding {
    public final View rootView;
    public final Image cardPosterImage;
    /**
     * Comes from ViewIds.imageView, while cardPosterImage and text come from thumbnail and title;
     * the field names differ from the IDs.
     */
    public final ImageView moreButton;
    public final Text text;

    public ImageTextBinding5(View view, Image image, ImageView moreButton, Text text) {
        this.rootView = view;
        this.cardPosterImage = image;
        this.moreButton = moreButton;
        this.text = text;
    }

    /**
     * Stops at the first missing view. i then holds its ID, so the message names thumbnail,
     * imageView or title.
     */
    public static ImageTextBinding5 bind(View view) {
        int i = ViewIds.thumbnail;
        Image image = (Image) ViewBindings.findChildViewById(view, i);
        if (image != null) {
            i = ViewIds.imageView;
            ImageView moreButton = (ImageView) ViewBindings.findChildViewById(view, i);
            if (moreButton != null) {
                i = ViewIds.title;
                Text text = (Text) ViewBindings.findChildViewById(view, i);
                if (text != null) {
                    return new ImageTextBinding5(view, image, moreButton, text);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * A null parent throws with message parent before any inflation, since the views are attached
     * directly to the parent.
     */
    public static ImageTextBinding5 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(LayoutIds.imageText, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
