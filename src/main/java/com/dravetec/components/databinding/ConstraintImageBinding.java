/*
 * Binds the constraintImage layout, whose top view is itself a ConstraintLayout holding one
 * required Image. inflate builds the layout against a parent, optionally adds it, and then calls
 * bind on the new top view.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.image.Image;

public final class ConstraintImageBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The same object as root, since bind passes the cast top view for both arguments.
     */
    public final ConstraintLayout cardProviderContainer;
    public final Image cardProviderImage;

    public ConstraintImageBinding(ConstraintLayout root, ConstraintLayout cardProviderContainer, Image cardProviderImage) {
        this.root = root;
        this.cardProviderContainer = cardProviderContainer;
        this.cardProviderImage = cardProviderImage;
    }

    public static ConstraintImageBinding bind(View view) {
        // The passed view must itself be a ConstraintLayout. Any other type fails here with
        // ClassCastException, before the child lookup.
        ConstraintLayout cardProviderContainer = (ConstraintLayout) view;
        int id = ViewIds.constraintImage;
        Image cardProviderImage = (Image) ViewBindings.findChildViewById(view, id);
        if (cardProviderImage != null) {
            return new ConstraintImageBinding(cardProviderContainer, cardProviderContainer, cardProviderImage);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ConstraintImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false uses parent only for layout parameters. Adding the
        // view is left to the next step.
        View root = inflater.inflate(LayoutIds.constraintImage, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
