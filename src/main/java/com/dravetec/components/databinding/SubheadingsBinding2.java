/*
 * Binds a subheadings block inflated into a given parent. inflate adds the layout's views to the
 * parent, and bind then requires nine children under it, in a fixed order, before building the
 * binding. The parent becomes rootView, and any missing child throws with its ID's resource name.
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
import com.dravetec.components.button.container.ButtonsStack;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.subheadings.Subheadings;
import com.dravetec.components.text.Text;

public final class SubheadingsBinding2 implements ViewBinding {
    public final View rootView;
    /**
     * Where names differ, fields map from IDs as follows: buttonsStack from buttons, subheading
     * from subheadings, titleImageLayout from titleContainer and topLeftBadge from badge.
     */
    public final ButtonsStack buttonsStack;
    public final Text description;
    public final Image image;
    public final ProgressBar progressBar;
    public final Subheadings subheading;
    public final Text title;
    /**
     * titleImage and image are two different Image views, found under the IDs titleImage and
     * image.
     */
    public final Image titleImage;
    public final LinearLayout titleImageLayout;
    public final Badge topLeftBadge;

    /**
     * Parameter order matches the lookup order in bind.
     */
    public SubheadingsBinding2(View view, ButtonsStack buttonsStack, Text text, Image image, ProgressBar progressBar, Subheadings subheading, Text text2, Image image2, LinearLayout linearLayout, Badge topLeftBadge) {
        this.rootView = view;
        this.buttonsStack = buttonsStack;
        this.description = text;
        this.image = image;
        this.progressBar = progressBar;
        this.subheading = subheading;
        this.title = text2;
        this.titleImage = image2;
        this.titleImageLayout = linearLayout;
        this.topLeftBadge = topLeftBadge;
    }

    /**
     * The lookups run buttons, description, image, progressBar, subheadings, title, titleImage,
     * titleContainer, then badge. i is set before each one, so the first null leaves its ID in i
     * for the message.
     */
    public static SubheadingsBinding2 bind(View view) {
        int i = ViewIds.buttons;
        ButtonsStack buttonsStack = (ButtonsStack) ViewBindings.findChildViewById(view, i);
        if (buttonsStack != null) {
            i = ViewIds.description;
            Text text = (Text) ViewBindings.findChildViewById(view, i);
            if (text != null) {
                i = ViewIds.image;
                Image image = (Image) ViewBindings.findChildViewById(view, i);
                if (image != null) {
                    i = ViewIds.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                    if (progressBar != null) {
                        i = ViewIds.subheadings;
                        Subheadings subheading = (Subheadings) ViewBindings.findChildViewById(view, i);
                        if (subheading != null) {
                            i = ViewIds.title;
                            Text text2 = (Text) ViewBindings.findChildViewById(view, i);
                            if (text2 != null) {
                                i = ViewIds.titleImage;
                                Image image2 = (Image) ViewBindings.findChildViewById(view, i);
                                if (image2 != null) {
                                    i = ViewIds.titleContainer;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                    if (linearLayout != null) {
                                        // The last required lookup. With everything else present,
                                        // a layout lacking ViewIds.badge fails here and the
                                        // message names badge.
                                        i = ViewIds.badge;
                                        Badge topLeftBadge = (Badge) ViewBindings.findChildViewById(view, i);
                                        if (topLeftBadge != null) {
                                            return new SubheadingsBinding2(view, buttonsStack, text, image, progressBar, subheading, text2, image2, linearLayout, topLeftBadge);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through all the nested ifs to this throw.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The layout is inflated into viewGroup, which attaches it, so bind searches the parent rather
     * than a new view. A null parent throws with message parent before inflating.
     */
    public static SubheadingsBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(LayoutIds.subheadings, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
