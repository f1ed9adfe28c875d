/*
 * Collects typed references to the required child views of the buttons-stack layout in one holder.
 * inflate places the layout's views inside a non-null parent and binds against that parent, so the
 * parent is the root. bind checks the children one after another and throws as soon as one is
 * missing.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ButtonsStackBinding implements ViewBinding {
    public final View rootView;
    public final ButtonsStack buttonsStack;
    public final Image image;
    public final ProgressBar progressBar;
    public final Subheadings subheading;
    public final Text title;
    public final Badge topLeftBadge;

    public ButtonsStackBinding(View rootView, ButtonsStack buttonsStack, Image image, ProgressBar progressBar, Subheadings subheading, Text title, Badge topLeftBadge) {
        this.rootView = rootView;
        this.buttonsStack = buttonsStack;
        this.image = image;
        this.progressBar = progressBar;
        this.subheading = subheading;
        this.title = title;
        this.topLeftBadge = topLeftBadge;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The checks are nested, and id is overwritten just before each search. If the progress bar is
     * missing, id still holds stackProgress when control falls through to the throw, and the
     * subheadings, title and badge are never searched. Each cast assumes its ID belongs to the
     * listed type, so a different view under that ID throws ClassCastException.
     */
    public static ButtonsStackBinding bind(View rootView) {
        int id = ViewIds.stackButtons;
        ButtonsStack buttonsStack = (ButtonsStack) ViewBindings.findChildViewById(rootView, id);
        if (buttonsStack != null) {
            // The image uses imageTextImage, the same ID constant that IconImageTextBinding uses
            // for its image.
            id = ViewIds.imageTextImage;
            Image image = (Image) ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = ViewIds.stackProgress;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = ViewIds.stackSubheadings;
                    Subheadings subheading = (Subheadings) ViewBindings.findChildViewById(rootView, id);
                    if (subheading != null) {
                        // title is found under sharedText, the ID that ButtonTextBinding,
                        // ImageTextBinding2 and LoaderButtonsBinding also use for a Text.
                        id = ViewIds.sharedText;
                        Text title = (Text) ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            id = ViewIds.stackBadge;
                            Badge topLeftBadge = (Badge) ViewBindings.findChildViewById(rootView, id);
                            if (topLeftBadge != null) {
                                return new ButtonsStackBinding(rootView, buttonsStack, image, progressBar, subheading, title, topLeftBadge);
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing ID reaches this message, because the nesting stops at the first
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent must be non-null because the views are inflated into it. bind then treats parent as
     * the root, so any other children of parent are reachable under the same IDs.
     */
    public static ButtonsStackBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.buttonsStackLayout, parent);
        return bind(parent);
    }
}
