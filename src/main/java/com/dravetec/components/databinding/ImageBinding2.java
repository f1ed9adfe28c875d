/*
 * Wraps the image layout, whose single top view is itself an Image. The binding only casts and
 * stores that view, and both fields refer to it.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.image.Image;

public final class ImageBinding2 implements ViewBinding {
    public final Image root;
    public final Image image;

    public ImageBinding2(Image root, Image image) {
        this.root = root;
        this.image = image;
    }

    /**
     * With no children to find, bind only checks for null and casts. A null view throws
     * NullPointerException with the message rootView, and a view that is not an Image throws
     * ClassCastException.
     */
    public static ImageBinding2 bind(View view) {
        if (view != null) {
            Image image = (Image) view;
            return new ImageBinding2(image, image);
        }
        throw new NullPointerException("rootView");
    }

    public static ImageBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is created detached, with parent providing only layout parameters. It is added
        // only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(LayoutIds.image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public Image getRoot() {
        return root;
    }
}
