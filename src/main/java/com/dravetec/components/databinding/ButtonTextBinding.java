/*
 * Finds and holds the Button and Text child views of the button-text layout, so callers reach them
 * without looking them up again. inflate adds the layout's views straight into a required parent
 * and then binds against that parent. bind throws a NullPointerException naming the first required
 * child it cannot find.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.button.Button;
import com.dravetec.components.text.Text;

public final class ButtonTextBinding implements ViewBinding {
    public final View rootView;
    public final Button button;
    public final Text text;

    public ButtonTextBinding(View rootView, Button button, Text text) {
        this.rootView = rootView;
        this.button = button;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup runs only after the previous one succeeded, and id is reassigned just before
     * each search. If the button is absent, sharedText is never searched, and the message names
     * buttonTextButton.
     */
    public static ButtonTextBinding bind(View rootView) {
        int id = ViewIds.buttonTextButton;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ViewIds.sharedText;
            Text text = (Text) ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                return new ButtonTextBinding(rootView, button, text);
            }
        }
        // getResourceName turns the integer ID into its package:type/entry name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent is rejected up front because the layout's views are added into it. The parent
     * itself then becomes the binding root, so bind searches the parent's tree.
     */
    public static ButtonTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.buttonTextLayout, parent);
        return bind(parent);
    }
}
