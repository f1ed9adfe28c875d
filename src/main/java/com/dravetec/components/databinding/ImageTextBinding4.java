/*
 * Binds an image and a text found under a view into a two-field holder. `inflate` attaches the
 * layout to a non-null parent and binds that parent.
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

public final class ImageTextBinding4 implements ViewBinding {

    public final View root;

    public final Image image;

    /**
     * Filled from the view with id `subtitle`.
     */
    public final Text text;

    public ImageTextBinding4(View view, Image image, Text text) {
        this.root = view;
        this.image = image;
        this.text = text;
    }

    /**
     * The image is looked up first, so if both views are missing the message names
     * `ViewIds.image`.
     */
    public static ImageTextBinding4 bind(View view) {
        int i = ViewIds.image;
        Image image = (Image) ViewBindings.findChildViewById(view, i);
        if (image != null) {
            i = ViewIds.subtitle;
            Text text = (Text) ViewBindings.findChildViewById(view, i);
            if (text != null) {
                return new ImageTextBinding4(view, image, text);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Rejects a null parent, attaches the inflated layout to it, and binds the parent, so `root`
     * is the parent.
     */
    public static ImageTextBinding4 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(LayoutIds.imageText, viewGroup);
        return bind(viewGroup);
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
