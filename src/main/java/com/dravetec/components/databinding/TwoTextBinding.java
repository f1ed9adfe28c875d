/*
 * Binds a title and a value Text that a layout places inside a given parent, with the parent
 * serving as rootView.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.text.Text;

public final class TwoTextBinding implements ViewBinding {
    public final View rootView;
    public final Text title;
    public final Text value;

    public TwoTextBinding(View view, Text text, Text text2) {
        this.rootView = view;
        this.title = text;
        this.value = text2;
    }

    /**
     * Looks up title, then value. i holds the ID of the current lookup, so if title exists but
     * value does not, the message names value.
     */
    public static TwoTextBinding bind(View view) {
        int i = ViewIds.title;
        Text text = (Text) ViewBindings.findChildViewById(view, i);
        if (text != null) {
            i = ViewIds.value;
            Text text2 = (Text) ViewBindings.findChildViewById(view, i);
            if (text2 != null) {
                return new TwoTextBinding(view, text, text2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates into the parent, attaching at once, then binds the parent. A null parent throws
     * with message parent.
     */
    public static TwoTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(LayoutIds.twoText, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
