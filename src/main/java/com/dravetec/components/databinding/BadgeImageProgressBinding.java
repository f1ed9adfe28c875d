/*
 * Holds typed references to the views of a badge, image and progress layout, plus the view they
 * were found under. `inflate` inflates the layout into a non-null parent and then binds the parent
 * itself, so `root` ends up as that parent rather than the layout's top view. `bind` looks up each
 * child by id in a fixed order and builds the binding only when every lookup succeeds. The first
 * missing view ends the chain with a NullPointerException that names its resource. All fields are
 * final, so a binding never changes after it is built.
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
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.text.Text;

public final class BadgeImageProgressBinding implements ViewBinding {

    /**
     * The view handed to `bind`; after `inflate` this is the parent ViewGroup, not the inflated
     * layout.
     */
    public final View root;

    public final Badge badge;

    public final LinearLayout middleLayout;

    /**
     * Filled from the view with id `detailsContainer`, not from an id matching the field name.
     */
    public final LinearLayout progressLayout;

    public final ProgressBar progressBar;

    /**
     * Filled from the view with id `image`.
     */
    public final Image thumbnail;

    public final LinearLayout topLayout;

    public final Text subtitle;

    /**
     * Filled from the view with id `footer`.
     */
    public final LinearLayout footerLayout;

    public final Text title;

    /**
     * Parameters come in lookup order, not field order. The second through fourth go to topLayout,
     * middleLayout and title, then image becomes thumbnail, linearLayout3 progressLayout and
     * linearLayout4 footerLayout. Any caller must pass them in exactly the order `bind` does.
     */
    public BadgeImageProgressBinding(View view, Badge badge, LinearLayout linearLayout, LinearLayout linearLayout2, Text text, Image image, LinearLayout linearLayout3, ProgressBar progressBar, LinearLayout linearLayout4, Text text2) {
        this.root = view;
        this.badge = badge;
        this.topLayout = linearLayout;
        this.middleLayout = linearLayout2;
        this.title = text;
        this.thumbnail = image;
        this.progressLayout = linearLayout3;
        this.progressBar = progressBar;
        this.footerLayout = linearLayout4;
        this.subtitle = text2;
    }

    /**
     * `i` always holds the id of the lookup in progress, so the throw reports the first view not
     * found. For example, if badge and topLayout resolve but middleLayout does not, `i` is still
     * `ViewIds.middleLayout` when control falls through. A match of the wrong type fails at its
     * cast with ClassCastException instead.
     */
    public static BadgeImageProgressBinding bind(View view) {
        int i = ViewIds.badge;
        Badge badge = (Badge) ViewBindings.findChildViewById(view, i);
        if (badge != null) {
            i = ViewIds.topLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = ViewIds.middleLayout;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout2 != null) {
                    i = ViewIds.title;
                    Text text = (Text) ViewBindings.findChildViewById(view, i);
                    if (text != null) {
                        i = ViewIds.image;
                        Image image = (Image) ViewBindings.findChildViewById(view, i);
                        if (image != null) {
                            i = ViewIds.detailsContainer;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout3 != null) {
                                i = ViewIds.progressBar;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                if (progressBar != null) {
                                    i = ViewIds.footer;
                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                    if (linearLayout4 != null) {
                                        i = ViewIds.subtitle;
                                        Text text2 = (Text) ViewBindings.findChildViewById(view, i);
                                        if (text2 != null) {
                                            return new BadgeImageProgressBinding(view, badge, linearLayout, linearLayout2, text, image, linearLayout3, progressBar, linearLayout4, text2);
                                        }
                                    }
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
     * A null parent is rejected before anything is inflated. The two-argument `inflate` with a
     * non-null parent attaches the layout to it. Binding the parent means the lookups run over all
     * of its children, not only the new layout.
     */
    public static BadgeImageProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(LayoutIds.badgeImageProgress, viewGroup);
        return bind(viewGroup);
    }

    /**
     * Returns whatever `bind` received, which after `inflate` is the parent ViewGroup.
     */
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
