/*
 * Binds a divider view and a title text from the view_text layout. inflate adds the layout's views
 * straight into the given parent and then binds against that parent, so the parent is the root.
 * bind checks the divider first, then the title, and throws naming the first one missing.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.text.Text;

public final class ViewTextBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    /**
     * Typed as plain View, so any view class carrying the divider id satisfies bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final Text titleText;

    public ViewTextBinding(@NonNull View rootView, @NonNull View divider, @NonNull Text titleText) {
        this.rootView = rootView;
        this.divider = divider;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is non-null, the inflated views are attached to it, and bind then
        // searches parent directly.
        inflater.inflate(LayoutIds.view_text, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewTextBinding bind(@NonNull View rootView) {
        // If the divider is missing, the title is never looked up, and the message names divider
        // even if title_text is also absent.
        int id = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = ViewIds.title_text;
            Text titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                return new ViewTextBinding(rootView, divider, titleText);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
