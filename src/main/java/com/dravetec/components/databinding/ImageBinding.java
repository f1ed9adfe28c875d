/*
 * Wraps a layout whose root is itself an Image, so bind makes no child lookups.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.image.Image;

public final class ImageBinding implements ViewBinding {
    public final Image rootView;
    public final Image cardCircle;

    /**
     * bind passes the same Image for both parameters, so rootView and cardCircle are one object.
     */
    public ImageBinding(Image cardCircle, Image image2) {
        this.rootView = cardCircle;
        this.cardCircle = image2;
    }

    public static ImageBinding bind(View view) {
        // A null view throws before the cast; a view that is not an Image throws
        // ClassCastException instead.
        if (view != null) {
            Image cardCircle = (Image) view;
            return new ImageBinding(cardCircle, cardCircle);
        }
        throw new NullPointerException("rootView");
    }

    public static ImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached. Passing attachToParent true with a null parent fails at addView
        // rather than with the rootView message.
        View root = layoutInflater.inflate(LayoutIds.image, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public Image getRoot() {
        return this.rootView;
    }
}
