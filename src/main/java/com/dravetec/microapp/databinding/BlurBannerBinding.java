/*
 * Binds the views of a banner layout whose root is a FrameLayout: bind looks up nine child views
 * by id in a fixed order and keeps them in public final fields. A lookup that returns null stops
 * the chain, and the id of that view is reported in a NullPointerException. getRoot hands back the
 * root to ViewBinding users.
 */
package com.dravetec.microapp.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.AppIds;

public final class BlurBannerBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final Image heroImage;
    public final Image logoImage;
    public final ConstraintLayout contentLayout;
    public final View dividerView;
    /**
     * The same FrameLayout object as rootView, because bind passes the cast root for both.
     */
    public final FrameLayout containerFrame;
    public final View shadowView;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Text titleText;
    /**
     * Filled from the view with id AppIds.titleText, while the titleText field comes from
     * AppIds.bannerTitle.
     */
    public final Text descriptionText;

    public BlurBannerBinding(FrameLayout root, Image heroImage, Image logoImage, ConstraintLayout contentLayout, View dividerView, FrameLayout containerFrame, View shadowView, Button primaryButton, Button secondaryButton, Text titleText, Text descriptionText) {
        this.rootView = root;
        this.heroImage = heroImage;
        this.logoImage = logoImage;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.containerFrame = containerFrame;
        this.shadowView = shadowView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    /**
     * Each step writes its id before the lookup, so when a view is missing the variable still
     * holds that id for the error message. For example, if heroImage and bannerLogo are found but
     * contentLayout is not, the message carries the resource name of AppIds.contentLayout.
     */
    public static BlurBannerBinding bind(View rootView) {
        int id = AppIds.heroImage;
        Image heroImage = (Image) ViewBindings.findChildViewById(rootView, id);
        if (heroImage != null) {
            id = AppIds.bannerLogo;
            Image logoImage = (Image) ViewBindings.findChildViewById(rootView, id);
            if (logoImage != null) {
                id = AppIds.contentLayout;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = AppIds.dividerView;
                    View dividerView = ViewBindings.findChildViewById(rootView, id);
                    if (dividerView != null) {
                        // The root is cast without a check, after the first four lookups succeed;
                        // a root that is not a FrameLayout throws ClassCastException here instead
                        // of the missing-view error.
                        FrameLayout frameLayout = (FrameLayout) rootView;
                        id = AppIds.shadowView;
                        View shadowView = ViewBindings.findChildViewById(rootView, id);
                        if (shadowView != null) {
                            id = AppIds.bannerPrimaryButton;
                            Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (primaryButton != null) {
                                id = AppIds.bannerSecondaryButton;
                                Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                if (secondaryButton != null) {
                                    id = AppIds.bannerTitle;
                                    Text titleText = (Text) ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        id = AppIds.titleText;
                                        Text descriptionText = (Text) ViewBindings.findChildViewById(rootView, id);
                                        if (descriptionText != null) {
                                            // Reached only when all nine lookups returned non-null
                                            // views.
                                            return new BlurBannerBinding(frameLayout, heroImage, logoImage, contentLayout, dividerView, frameLayout, shadowView, primaryButton, secondaryButton, titleText, descriptionText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id left by the failed step into its full resource name
        // for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
