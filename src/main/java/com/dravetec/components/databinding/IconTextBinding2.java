/*
 * Binds an icon-and-text item laid out in a ConstraintLayout, with background and indicator held
 * as plain Views. inflate builds the item detached and may add it to the parent. bind then
 * requires four children and fails with a named ID if any is missing; the root doubles as the item
 * container.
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
import com.dravetec.components.icon.Icon;
import com.dravetec.components.text.Text;

public final class IconTextBinding2 implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View background;
    public final Icon itemIcon;
    /**
     * Same object as rootView: bind passes the root ConstraintLayout for both fields.
     */
    public final ConstraintLayout itemContainer;
    public final Text itemText;
    public final View indicator;

    public IconTextBinding2(ConstraintLayout constraintLayout, View view, Icon icon, ConstraintLayout constraintLayout2, Text text, View view2) {
        this.rootView = constraintLayout;
        this.background = view;
        this.itemIcon = icon;
        this.itemContainer = constraintLayout2;
        this.itemText = text;
        this.indicator = view2;
    }

    /**
     * The order is background, itemIcon, itemText, indicator. i is reassigned before each lookup,
     * so the exception reports the first missing ID, for example itemText when background and
     * itemIcon exist.
     */
    public static IconTextBinding2 bind(View view) {
        int i = ViewIds.background;
        View background = ViewBindings.findChildViewById(view, i);
        if (background != null) {
            i = ViewIds.itemIcon;
            Icon icon = (Icon) ViewBindings.findChildViewById(view, i);
            if (icon != null) {
                // The root is cast here, after the icon check and before itemText is looked up. A
                // root that is not a ConstraintLayout therefore throws ClassCastException even if
                // later views are missing.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = ViewIds.itemText;
                Text text = (Text) ViewBindings.findChildViewById(view, i);
                if (text != null) {
                    i = ViewIds.indicator;
                    View indicator = ViewBindings.findChildViewById(view, i);
                    if (indicator != null) {
                        return new IconTextBinding2(constraintLayout, background, icon, constraintLayout, text, indicator);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static IconTextBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so the item view is returned. It is added to the parent only when attachToParent is
        // true, which then needs a non-null parent.
        View root = layoutInflater.inflate(LayoutIds.iconText, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
