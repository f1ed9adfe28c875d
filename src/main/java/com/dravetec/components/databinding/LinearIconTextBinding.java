/*
 * Binds an Icon and two Text views of a layout whose root is a LinearLayout, which is also exposed
 * as contentLayout. inflate builds the root detached, optionally attaches it to parent, and binds
 * against that root. bind throws naming the first required child it cannot find.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.text.Text;

public final class LinearIconTextBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Icon icon;
    /**
     * contentLayout is the same object as rootView; bind sets it from the root cast, not from a
     * child lookup.
     */
    public final LinearLayout contentLayout;
    public final Text title1;
    public final Text title2;

    public LinearIconTextBinding(LinearLayout rootView, Icon icon, LinearLayout contentLayout, Text title1, Text title2) {
        this.rootView = rootView;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.title1 = title1;
        this.title2 = title2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The icon is checked first, then the first and second text. A missing linearFirstText means
     * linearSecondText is never searched.
     */
    public static LinearIconTextBinding bind(View rootView) {
        int id = ViewIds.linearIcon;
        Icon icon = (Icon) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            // The cast happens only after the icon is found. A non-LinearLayout root without that
            // icon throws the missing-view error rather than ClassCastException.
            LinearLayout contentLayout = (LinearLayout) rootView;
            id = ViewIds.linearFirstText;
            Text title1 = (Text) ViewBindings.findChildViewById(rootView, id);
            if (title1 != null) {
                id = ViewIds.linearSecondText;
                Text title2 = (Text) ViewBindings.findChildViewById(rootView, id);
                if (title2 != null) {
                    return new LinearIconTextBinding((LinearLayout) rootView, icon, contentLayout, title1, title2);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The view is inflated with attach set to false, and added only when attachToParent is true. A
     * null parent with true makes addView throw NullPointerException.
     */
    public static LinearIconTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.linearIconTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
