/*
 * Holds typed references to the views of a badge, image and text layout, plus the view they were
 * found under. `inflate` attaches the layout to a non-null parent and binds that parent, so `root`
 * is the parent. `bind` resolves seven children by id, one after another, and gives up at the
 * first view it cannot find. That failure throws NullPointerException with the missing resource
 * name.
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
import com.dravetec.components.badge.Badge;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class BadgeImageTextBinding implements ViewBinding {

    /**
     * Filled from the view with id `cornerBadge`.
     */
    public final Badge badge;

    /**
     * Filled from the view with id `footer`.
     */
    public final LinearLayout bottomLayout;

    public final Image image;

    /**
     * Filled from the view with id `centerLayout`.
     */
    public final LinearLayout middleLayout;

    public final Text subtitle;

    public final LinearLayout topLayout;

    public final Text title;

    public final View root;

    /**
     * Arguments follow `bind`'s lookup order: linearLayout is topLayout, linearLayout2 is
     * middleLayout and linearLayout3 is bottomLayout. Swapping two same-typed arguments would
     * compile but bind the wrong views.
     */
    public BadgeImageTextBinding(View view, Badge badge, LinearLayout linearLayout, Text text, Image image, LinearLayout linearLayout2, LinearLayout linearLayout3, Text text2) {
        this.root = view;
        this.badge = badge;
        this.topLayout = linearLayout;
        this.title = text;
        this.image = image;
        this.middleLayout = linearLayout2;
        this.bottomLayout = linearLayout3;
        this.subtitle = text2;
    }

    /**
     * Each successful lookup moves `i` to the next id, so when the chain breaks `i` names the view
     * that was missing. If everything through `image` is found but `centerLayout` is not, the
     * message carries the resource name for `ViewIds.centerLayout`.
     */
    public static BadgeImageTextBinding bind(View view) {
        int i = ViewIds.cornerBadge;
        Badge badge = (Badge) ViewBindings.findChildViewById(view, i);
        if (badge != null) {
            i = ViewIds.topLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = ViewIds.title;
                Text text = (Text) ViewBindings.findChildViewById(view, i);
                if (text != null) {
                    i = ViewIds.image;
                    Image image = (Image) ViewBindings.findChildViewById(view, i);
                    if (image != null) {
                        i = ViewIds.centerLayout;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout2 != null) {
                            i = ViewIds.footer;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout3 != null) {
                                i = ViewIds.subtitle;
                                Text text2 = (Text) ViewBindings.findChildViewById(view, i);
                                if (text2 != null) {
                                    return new BadgeImageTextBinding(view, badge, linearLayout, text, image, linearLayout2, linearLayout3, text2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Rejects a null parent, attaches the inflated layout to it, then binds the parent; `getRoot`
     * therefore returns the parent.
     */
    public static BadgeImageTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(LayoutIds.badgeImageText, viewGroup);
        return bind(viewGroup);
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
