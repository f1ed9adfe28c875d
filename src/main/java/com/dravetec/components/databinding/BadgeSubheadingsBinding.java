/*
 * Holds typed references to the views of a layout with a badge, two images, a progress bar and a
 * Subheadings view. `inflate` attaches the layout to a non-null parent and then binds the parent,
 * which becomes `root`. `bind` looks up ten children in a fixed order, nesting one null check
 * inside another. Only when all ten resolve does it build the binding; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.subheadings.Subheadings;
import com.dravetec.components.text.Text;

public final class BadgeSubheadingsBinding implements ViewBinding {

    public final View root;

    public final Badge badge;

    /**
     * Filled from the view with id `detailsContainer`.
     */
    public final LinearLayout bottomLayout;

    /**
     * Filled from the view with id `thumbnailFrame`.
     */
    public final FrameLayout frame;

    /**
     * Filled from the view with id `image`; `thumbnail` is a separate Image found by id
     * `thumbnail`.
     */
    public final Image image;

    public final ProgressBar progressBar;

    public final Subheadings subheadings;

    public final Text subtitle;

    public final Image thumbnail;

    public final LinearLayout topLayout;

    public final Text title;

    /**
     * The first of the two Image arguments is `image` and the second is `thumbnail`. Likewise the
     * two LinearLayouts are topLayout and then bottomLayout, and the two Texts are title and then
     * subtitle. Because each pair has the same type, the order in `bind`'s call is the only thing
     * keeping them apart.
     */
    public BadgeSubheadingsBinding(View view, Badge badge, LinearLayout linearLayout, Text text, Image image, LinearLayout linearLayout2, ProgressBar progressBar, Subheadings subheadings, Text text2, Image image2, FrameLayout frameLayout) {
        this.root = view;
        this.badge = badge;
        this.topLayout = linearLayout;
        this.title = text;
        this.image = image;
        this.bottomLayout = linearLayout2;
        this.progressBar = progressBar;
        this.subheadings = subheadings;
        this.subtitle = text2;
        this.thumbnail = image2;
        this.frame = frameLayout;
    }

    /**
     * `i` is moved to each id just before its lookup, so the exception message always names the
     * view that returned null. For example, if the first nine lookups succeed and only the
     * thumbnail frame is absent, the message carries the resource name for
     * `ViewIds.thumbnailFrame`.
     */
    public static BadgeSubheadingsBinding bind(View view) {
        int i = ViewIds.badge;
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
                        i = ViewIds.detailsContainer;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout2 != null) {
                            i = ViewIds.progressBar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                            if (progressBar != null) {
                                i = ViewIds.subheadings;
                                Subheadings subheadings = (Subheadings) ViewBindings.findChildViewById(view, i);
                                if (subheadings != null) {
                                    i = ViewIds.subtitle;
                                    Text text2 = (Text) ViewBindings.findChildViewById(view, i);
                                    if (text2 != null) {
                                        i = ViewIds.thumbnail;
                                        Image image2 = (Image) ViewBindings.findChildViewById(view, i);
                                        if (image2 != null) {
                                            // The frame is the last lookup, so a missing frame is
                                            // reported only after every earlier view was found.
                                            i = ViewIds.thumbnailFrame;
                                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                            if (frameLayout != null) {
                                                return new BadgeSubheadingsBinding(view, badge, linearLayout, text, image, linearLayout2, progressBar, subheadings, text2, image2, frameLayout);
                                            }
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
     * A null parent throws before inflating. Otherwise the layout is attached to the parent and
     * the parent is what gets searched and stored as `root`.
     */
    public static BadgeSubheadingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(LayoutIds.badgeSubheadings, viewGroup);
        return bind(viewGroup);
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
