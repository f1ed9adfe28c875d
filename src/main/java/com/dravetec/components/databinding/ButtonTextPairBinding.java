/*
 * Binds the button and label text of the buttonTextPair layout after inflating it directly into a
 * parent. inflate attaches the views to parent and binds parent itself. bind requires both
 * children and throws with the name of whichever ID is missing first.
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

public final class ButtonTextPairBinding implements ViewBinding {
    public final View root;
    public final Button button;
    public final Text labelText;

    public ButtonTextPairBinding(View root, Button button, Text labelText) {
        this.root = root;
        this.button = button;
        this.labelText = labelText;
    }

    /**
     * A null parent is rejected with NullPointerException before inflating, because bind needs the
     * parent as the view to search.
     */
    public static ButtonTextPairBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            layoutInflater.inflate(LayoutIds.buttonTextPair, parent);
            return bind(parent);
        } else {
            throw new NullPointerException("parent");
        }
    }

    public static ButtonTextPairBinding bind(View view) {
        int id = ViewIds.pairButton;
        Button button = (Button)ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ViewIds.pairLabel;
            Text labelText = (Text)ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                return new ButtonTextPairBinding(view, button, labelText);
            }
        }

        // If pairButton is absent, the message names pairButton and pairLabel is never looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
