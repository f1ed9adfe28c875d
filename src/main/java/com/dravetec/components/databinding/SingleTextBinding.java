/*
 * Wraps a single title text found by the title_text id. inflate adds the single_text layout's
 * views directly into the parent and binds against the parent, so the parent becomes the root.
 * bind works on any root that has a title_text descendant.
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

public final class SingleTextBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final Text titleText;

    public SingleTextBinding(@NonNull View rootView, @NonNull Text titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation is not checked at runtime, so a null parent is rejected here with the
        // argument's name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this overload attaches the inflated views to parent. bind then
        // searches parent itself, which is why the returned view is not kept.
        inflater.inflate(LayoutIds.single_text, parent);
        return bind(parent);
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        // When no descendant has title_text, the message names that id.
        int id = ViewIds.title_text;
        Text titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            return new SingleTextBinding(rootView, titleText);
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
