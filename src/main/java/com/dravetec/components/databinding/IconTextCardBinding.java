/*
 * Binds a divider, an icon and a text card from the iconTextCard layout after inflating it
 * directly into a parent. inflate attaches the views to parent and binds parent itself, so root is
 * that parent. bind requires all three children and throws naming the first ID it cannot find.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.card.ott.TextCard;
import com.dravetec.components.icon.Icon;

public final class IconTextCardBinding implements ViewBinding {
    public final View root;
    public final View divider;
    public final Icon icon;
    /**
     * Found under ViewIds.text, and typed as TextCard rather than Text.
     */
    public final TextCard title;

    public IconTextCardBinding(
            View root,
            View divider,
            Icon icon,
            TextCard title
    ) {
        this.root = root;
        this.divider = divider;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * A null parent throws NullPointerException with the message parent before inflating.
     * Otherwise the views join parent, and the lookups search all of parent's descendants.
     */
    public static IconTextCardBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            layoutInflater.inflate(LayoutIds.iconTextCard, parent);
            return bind(parent);
        } else {
            throw new NullPointerException("parent");
        }
    }

    /**
     * Lookups run divider, itemIcon, then text. id keeps the current one so a missing view is
     * reported by its resource name, for example itemIcon when only the divider is found.
     */
    public static IconTextCardBinding bind(View view) {
        int id = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = ViewIds.itemIcon;
            Icon icon = (Icon)ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = ViewIds.text;
                TextCard card = (TextCard)ViewBindings.findChildViewById(view, id);
                if (card != null) {
                    return new IconTextCardBinding(view, divider, icon, card);
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
