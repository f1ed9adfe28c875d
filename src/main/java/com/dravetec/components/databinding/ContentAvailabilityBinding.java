/*
 * Wraps the content_availability_item layout, whose root must be a ConstraintLayout, with typed
 * fields for its seven child views. inflate always creates the view detached, optionally adds it
 * to the parent, and then passes the new root to bind. bind looks the children up in a fixed order
 * and stops at the first missing one with a NullPointerException naming it. Only after every
 * lookup succeeds is the root cast and the binding built. The parent may be null when
 * attachToParent is false.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.content_availability.ContentAvailability;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.text.Text;

public final class ContentAvailabilityBinding implements ViewBinding {
    public final ContentAvailability thumbContentAvailability;
    public final ConstraintLayout contentLayout;
    public final Guideline guideline;
    public final Image thumbCardImage;
    public final ConstraintLayout root;
    public final ProgressBar progressBar;
    /**
     * Bound to the content_subtitle view, while thumbCardTitle holds content_title.
     */
    public final Text thumbCardTitle2;
    public final Text thumbCardTitle;

    /**
     * Both title arguments are Text, so their order here decides which view each field gets; bind
     * passes content_title first.
     */
    public ContentAvailabilityBinding(final ConstraintLayout root, final Guideline guideline, final ConstraintLayout contentLayout, final Image thumbCardImage, final Text thumbCardTitle, final Text thumbCardTitle2, final ContentAvailability thumbContentAvailability, final ProgressBar progressBar) {
        this.root = root;
        this.guideline = guideline;
        this.contentLayout = contentLayout;
        this.thumbCardImage = thumbCardImage;
        this.thumbCardTitle = thumbCardTitle;
        this.thumbCardTitle2 = thumbCardTitle2;
        this.thumbContentAvailability = thumbContentAvailability;
        this.progressBar = progressBar;
    }

    public static ContentAvailabilityBinding bind(final View view) {
        // id tracks the lookup in progress, so a failure at, say, progress_bar after the other six
        // succeed reports progress_bar in the message.
        int id = ViewIds.guideline;
        final Guideline guideline = (Guideline)ViewBindings.findChildViewById(view, id);
        if (guideline != null) {
            id = ViewIds.content_layout;
            final ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = ViewIds.content_image;
                final Image thumbCardImage = (Image)ViewBindings.findChildViewById(view, id);
                if (thumbCardImage != null) {
                    id = ViewIds.content_title;
                    final Text text = (Text)ViewBindings.findChildViewById(view, id);
                    if (text != null) {
                        id = ViewIds.content_subtitle;
                        final Text text2 = (Text)ViewBindings.findChildViewById(view, id);
                        if (text2 != null) {
                            id = ViewIds.content_availability;
                            final ContentAvailability contentAvailability = (ContentAvailability)ViewBindings.findChildViewById(view, id);
                            if (contentAvailability != null) {
                                id = ViewIds.progress_bar;
                                final ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, id);
                                if (progressBar != null) {
                                    // The cast runs after all lookups, so a root that is not a
                                    // ConstraintLayout fails here with a ClassCastException rather
                                    // than the missing-view message.
                                    return new ContentAvailabilityBinding((ConstraintLayout)view, guideline, constraintLayout, thumbCardImage, text, text2, contentAvailability, progressBar);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ContentAvailabilityBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // attachToRoot is false so the parent only contributes layout params; adding the view when
        // attachToParent is true needs a non-null viewGroup.
        final View root = layoutInflater.inflate(LayoutIds.content_availability_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind is applied to the inflated root, not to viewGroup, so it works whether or not the
        // view was attached.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
