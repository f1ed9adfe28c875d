/*
 * Binds a label and an icon that a layout places inside a given parent. inflate attaches the
 * views, and bind looks both up under that parent, which becomes rootView.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.text.Text;

public final class TextIconBinding implements ViewBinding {
    public final View rootView;
    /**
     * From ViewIds.iconLabel; checkboxComponentIcon comes from ViewIds.labelIcon.
     */
    public final Text checkboxComponentCaption;
    public final Icon checkboxComponentIcon;

    public TextIconBinding(View view, Text text, Icon icon) {
        this.rootView = view;
        this.checkboxComponentCaption = text;
        this.checkboxComponentIcon = icon;
    }

    /**
     * The label is checked before the icon. i keeps the current ID, so a missing view's resource
     * name appears in the exception.
     */
    public static TextIconBinding bind(View view) {
        int i = ViewIds.iconLabel;
        Text text = (Text) ViewBindings.findChildViewById(view, i);
        if (text != null) {
            i = ViewIds.labelIcon;
            Icon icon = (Icon) ViewBindings.findChildViewById(view, i);
            if (icon != null) {
                return new TextIconBinding(view, text, icon);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Rejects a null parent before inflating, since the views are attached directly to it.
     */
    public static TextIconBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(LayoutIds.textIcon, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
