/*
 * Binds the constraintText layout: a top-level ConstraintLayout with one required Text child.
 * inflate creates the view against a parent, adds it only on request, and passes the new top view
 * to bind.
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
import com.dravetec.components.text.Text;

public final class ConstraintTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Refers to the same ConstraintLayout as root, because bind supplies one cast view for both.
     */
    public final ConstraintLayout layout;
    public final Text mobileCategoryItem;

    public ConstraintTextBinding(ConstraintLayout root, ConstraintLayout layout, Text mobileCategoryItem) {
        this.root = root;
        this.layout = layout;
        this.mobileCategoryItem = mobileCategoryItem;
    }

    public static ConstraintTextBinding bind(View view) {
        // The cast of the root view comes first, so a view that is not a ConstraintLayout throws
        // ClassCastException before the Text lookup runs.
        ConstraintLayout layout = (ConstraintLayout) view;
        int id = ViewIds.constraintText;
        Text mobileCategoryItem = (Text) ViewBindings.findChildViewById(view, id);
        if (mobileCategoryItem != null) {
            return new ConstraintTextBinding(layout, layout, mobileCategoryItem);
        }
        // Reached only when no view with constraintText exists under the root. The ID's resource
        // name goes into the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ConstraintTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the view detached while still applying parent's layout parameters.
        // The following check decides whether to add it.
        View root = inflater.inflate(LayoutIds.constraintText, parent, false);
        // Requesting attachment with a null parent leads to a NullPointerException from addView.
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
