/*
 * Binds the single Image of the image-only layout, whose views inflate places directly into a
 * required parent that becomes the root. bind throws naming the image ID when it is absent.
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

public final class ImageOnlyBinding implements ViewBinding {
    public final View rootView;
    public final Image guideImage;

    public ImageOnlyBinding(View rootView, Image guideImage) {
        this.rootView = rootView;
        this.guideImage = guideImage;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * With one child there is no nesting; id is imageOnlyImage whenever the lookup fails.
     */
    public static ImageOnlyBinding bind(View rootView) {
        int id = ViewIds.imageOnlyImage;
        Image guideImage = (Image) ViewBindings.findChildViewById(rootView, id);
        if (guideImage != null) {
            return new ImageOnlyBinding(rootView, guideImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent is rejected before inflating because the views are added into parent, and bind
     * then searches parent's tree.
     */
    public static ImageOnlyBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.imageOnlyLayout, parent);
        return bind(parent);
    }
}
