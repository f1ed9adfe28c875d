/*
 * Holds references to the views of an icon-and-text item: a placeholder, an icon, a title text and
 * a divider. `inflate` attaches the layout to a non-null parent and binds the parent. `bind` finds
 * the four children in order and throws NullPointerException naming the first one missing.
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

public final class IconTextBinding implements ViewBinding {

    public final View root;

    public final Icon icon;

    /**
     * A plain View found by id `placeholder`, with no cast, so its type is not checked.
     */
    public final View placeholder;

    /**
     * Filled from the view with id `itemText`.
     */
    public final Text textCardTitle;

    /**
     * Filled from the view with id `itemDivider`, again as an uncast View.
     */
    public final View divider;

    public IconTextBinding(View view, View view2, Icon icon, Text textCardTitle, View view3) {
        this.root = view;
        this.placeholder = view2;
        this.icon = icon;
        this.textCardTitle = textCardTitle;
        this.divider = view3;
    }

    /**
     * The lookups run in order: placeholder, itemIcon, itemText and itemDivider. Only the icon and
     * text are cast, so only those two can fail on a wrong type.
     */
    public static IconTextBinding bind(View view) {
        int i = ViewIds.placeholder;
        View placeholder = ViewBindings.findChildViewById(view, i);
        if (placeholder != null) {
            i = ViewIds.itemIcon;
            Icon icon = (Icon) ViewBindings.findChildViewById(view, i);
            if (icon != null) {
                i = ViewIds.itemText;
                Text textCardTitle = (Text) ViewBindings.findChildViewById(view, i);
                if (textCardTitle != null) {
                    i = ViewIds.itemDivider;
                    View divider = ViewBindings.findChildViewById(view, i);
                    if (divider != null) {
                        return new IconTextBinding(view, placeholder, icon, textCardTitle, divider);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * A null parent throws before inflating. The layout is attached to the parent, and the parent
     * becomes `root`.
     */
    public static IconTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(LayoutIds.iconText, viewGroup);
        return bind(viewGroup);
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
