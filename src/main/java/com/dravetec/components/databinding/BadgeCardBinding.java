/*
 * Binds the badge card layout's child views to typed fields so callers can reach them without
 * repeated lookups. inflate inflates the layout into a required parent, and bind then searches
 * under that parent for seven required children in a fixed order; the parent itself becomes
 * rootView. A lookup that returns null stops the search and throws, so a returned binding never
 * holds a null field.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.details.CardDetails;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;

public final class BadgeCardBinding implements ViewBinding {
    public final View rootView;
    public final Badge primaryBadge;
    public final Badge secondaryBadge;
    public final CardDetails cardDetails;
    public final LinearLayoutCompat container;
    public final Image image;
    public final ProgressBar progressBar;
    public final Badge badge;

    public BadgeCardBinding(View view, Badge badge, Badge badge2, CardDetails cardDetails, LinearLayoutCompat linearLayoutCompat, Image image, ProgressBar progressBar, Badge badge3) {
        this.rootView = view;
        this.primaryBadge = badge;
        this.secondaryBadge = badge2;
        this.cardDetails = cardDetails;
        this.container = linearLayoutCompat;
        this.image = image;
        this.progressBar = progressBar;
        this.badge = badge3;
    }

    /**
     * Each lookup first stores its ID in i, so when a view is missing, i still holds that ID and
     * the exception names it. For example, with primaryBadge present but secondaryBadge absent,
     * the message ends with the secondaryBadge resource name. A new view added here needs i
     * assigned before its lookup.
     */
    public static BadgeCardBinding bind(View view) {
        int i = ViewIds.primaryBadge;
        Badge badge = (Badge) ViewBindings.findChildViewById(view, i);
        if (badge != null) {
            i = ViewIds.secondaryBadge;
            Badge badge2 = (Badge) ViewBindings.findChildViewById(view, i);
            if (badge2 != null) {
                i = ViewIds.cardDetails;
                CardDetails cardDetails = (CardDetails) ViewBindings.findChildViewById(view, i);
                if (cardDetails != null) {
                    i = ViewIds.container;
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
                    if (linearLayoutCompat != null) {
                        i = ViewIds.image;
                        Image image = (Image) ViewBindings.findChildViewById(view, i);
                        if (image != null) {
                            i = ViewIds.progressBar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                            if (progressBar != null) {
                                i = ViewIds.badge;
                                Badge badge3 = (Badge) ViewBindings.findChildViewById(view, i);
                                if (badge3 != null) {
                                    return new BadgeCardBinding(view, badge, badge2, cardDetails, linearLayoutCompat, image, progressBar, badge3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored ID into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The two-argument inflate attaches the layout to viewGroup, so bind searches the parent and
     * the binding's root is that parent, not a new view. A null parent is rejected before
     * inflating.
     */
    public static BadgeCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(LayoutIds.badgeCard, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
