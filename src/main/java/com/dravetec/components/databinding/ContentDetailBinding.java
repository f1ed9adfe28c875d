/*
 * Binds the content_detail layout to nineteen child views: two buttons, an image, twelve texts and
 * four separators. The root must be a ConstraintLayout. inflate builds the hierarchy detached,
 * optionally adds it to the parent, and calls bind on the new root. bind checks the children one
 * at a time in a fixed order and builds the binding only when every one is present. Otherwise it
 * throws, naming the first missing child. Fields are set once, so the binding reflects the
 * hierarchy exactly as it was at bind time.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.button.Button;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class ContentDetailBinding implements ViewBinding {
    /**
     * The layout's top view. Because every child lookup searches only beneath it, a binding built
     * on a different root finds nothing that lies outside that root.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The two buttons are looked up first, so a layout missing a button is reported before any
     * missing image, text or separator.
     */
    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Image image;

    @NonNull
    public final Text titleText;

    @NonNull
    public final Text subtitleText;

    @NonNull
    public final Text captionText;

    @NonNull
    public final Text labelText;

    @NonNull
    public final Text valueText;

    @NonNull
    public final Text detailText;

    @NonNull
    public final Text hintText;

    @NonNull
    public final Text noteText;

    @NonNull
    public final Text footerText;

    @NonNull
    public final Text headerText;

    @NonNull
    public final Text badgeText;

    @NonNull
    public final Text statusText;

    /**
     * The four separators are typed as plain View, so any view class carrying these ids satisfies
     * bind; callers can only use View methods on them.
     */
    @NonNull
    public final View firstSeparator;

    @NonNull
    public final View secondSeparator;

    @NonNull
    public final View thirdSeparator;

    @NonNull
    public final View fourthSeparator;

    /**
     * Stores the given references as they are, with no checks of its own. Code that calls it
     * directly instead of bind must supply the views itself, and nothing confirms they belong to
     * one hierarchy.
     */
    public ContentDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button primaryButton,
            @NonNull Button secondaryButton,
            @NonNull Image image,
            @NonNull Text titleText,
            @NonNull Text subtitleText,
            @NonNull Text captionText,
            @NonNull Text labelText,
            @NonNull Text valueText,
            @NonNull Text detailText,
            @NonNull Text hintText,
            @NonNull Text noteText,
            @NonNull Text footerText,
            @NonNull Text headerText,
            @NonNull Text badgeText,
            @NonNull Text statusText,
            @NonNull View firstSeparator,
            @NonNull View secondSeparator,
            @NonNull View thirdSeparator,
            @NonNull View fourthSeparator) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.hintText = hintText;
        this.noteText = noteText;
        this.footerText = footerText;
        this.headerText = headerText;
        this.badgeText = badgeText;
        this.statusText = statusText;
        this.firstSeparator = firstSeparator;
        this.secondSeparator = secondSeparator;
        this.thirdSeparator = thirdSeparator;
        this.fourthSeparator = fourthSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching, so the returned view is the layout's root.
        // parent, if present, still supplies layout parameters for it.
        View root = inflater.inflate(LayoutIds.content_detail, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentDetailBinding bind(@NonNull View rootView) {
        // The nineteen lookups form one nested chain, and id is reassigned before each one. When a
        // view is missing, the chain falls through to the throw with id still set to that view.
        // For example, if detail_hint and detail_footer are both absent, the message names
        // detail_hint, and detail_footer is never searched for.
        int id = ViewIds.primary_button;
        Button primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton != null) {
            id = ViewIds.secondary_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton != null) {
                // The image field comes from the detail_image id. Field names and ids differ
                // throughout this method, so the id, not the field name, decides which view in the
                // layout is bound.
                id = ViewIds.detail_image;
                Image image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    // The twelve text lookups run from title through status. Their order here, not
                    // their order in the layout, decides which missing text gets reported first.
                    id = ViewIds.detail_title;
                    Text titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds.detail_subtitle;
                        Text subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = ViewIds.detail_caption;
                            Text captionText = ViewBindings.findChildViewById(rootView, id);
                            if (captionText != null) {
                                id = ViewIds.detail_label;
                                Text labelText = ViewBindings.findChildViewById(rootView, id);
                                if (labelText != null) {
                                    id = ViewIds.detail_value;
                                    Text valueText = ViewBindings.findChildViewById(rootView, id);
                                    if (valueText != null) {
                                        id = ViewIds.detail_text;
                                        Text detailText = ViewBindings.findChildViewById(rootView, id);
                                        if (detailText != null) {
                                            id = ViewIds.detail_hint;
                                            Text hintText = ViewBindings.findChildViewById(rootView, id);
                                            if (hintText != null) {
                                                id = ViewIds.detail_note;
                                                Text noteText = ViewBindings.findChildViewById(rootView, id);
                                                if (noteText != null) {
                                                    id = ViewIds.detail_footer;
                                                    Text footerText = ViewBindings.findChildViewById(rootView, id);
                                                    if (footerText != null) {
                                                        id = ViewIds.detail_header;
                                                        Text headerText = ViewBindings.findChildViewById(rootView, id);
                                                        if (headerText != null) {
                                                            // badgeText is an ordinary Text found by
                                                            // detail_badge_text; it is not a Badge component.
                                                            id = ViewIds.detail_badge_text;
                                                            Text badgeText = ViewBindings.findChildViewById(rootView, id);
                                                            if (badgeText != null) {
                                                                id = ViewIds.detail_status;
                                                                Text statusText = ViewBindings.findChildViewById(rootView, id);
                                                                if (statusText != null) {
                                                                    // The separator lookups come last, so a layout whose
                                                                    // only problem is a missing separator passes every
                                                                    // button, image and text check before failing here.
                                                                    id = ViewIds.first_separator;
                                                                    View firstSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                    if (firstSeparator != null) {
                                                                        id = ViewIds.second_separator;
                                                                        View secondSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                        if (secondSeparator != null) {
                                                                            id = ViewIds.third_separator;
                                                                            View thirdSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                            if (thirdSeparator != null) {
                                                                                id = ViewIds.fourth_separator;
                                                                                View fourthSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                                if (fourthSeparator != null) {
                                                                                    // The root is cast only after all nineteen children
                                                                                    // are found, so a root that is not a
                                                                                    // ConstraintLayout raises a ClassCastException only
                                                                                    // when nothing is missing.
                                                                                    return new ContentDetailBinding(
                                                                                            (ConstraintLayout) rootView,
                                                                                            primaryButton,
                                                                                            secondaryButton,
                                                                                            image,
                                                                                            titleText,
                                                                                            subtitleText,
                                                                                            captionText,
                                                                                            labelText,
                                                                                            valueText,
                                                                                            detailText,
                                                                                            hintText,
                                                                                            noteText,
                                                                                            footerText,
                                                                                            headerText,
                                                                                            badgeText,
                                                                                            statusText,
                                                                                            firstSeparator,
                                                                                            secondSeparator,
                                                                                            thirdSeparator,
                                                                                            fourthSeparator);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name, which makes the failure
        // name the layout element that is missing.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
