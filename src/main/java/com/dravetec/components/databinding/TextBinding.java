/*
 * Wraps the text layout, whose only view is itself a Text. The binding casts that view and stores
 * it as both root and text, and there are no children to look up.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.text.Text;

public final class TextBinding implements ViewBinding {
    public final Text root;
    public final Text text;

    public TextBinding(Text root, Text text) {
        this.root = root;
        this.text = text;
    }

    /**
     * A null view throws NullPointerException with the message rootView, and a view that is not a
     * Text throws ClassCastException. Otherwise the same object fills both fields.
     */
    public static TextBinding bind(View view) {
        if (view != null) {
            Text text = (Text) view;
            return new TextBinding(text, text);
        }
        throw new NullPointerException("rootView");
    }

    public static TextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, with parent supplying only layout parameters. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(LayoutIds.text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public Text getRoot() {
        return root;
    }
}
