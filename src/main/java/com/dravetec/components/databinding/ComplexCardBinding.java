/*
 * Gives typed access to the views of the complexCard layout: two badges, three texts, two
 * guidelines, a container, an image, a progress bar, subheadings and a plain view under cardView.
 * inflate puts the layout's views into a caller-supplied parent and binds from that parent, so the
 * parent is the root. bind checks all twelve children in order and fails on the first absent one.
 * A binding therefore exists only when the whole card is present.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.subheadings.Subheadings;
import com.dravetec.components.text.Text;

public final class ComplexCardBinding implements ViewBinding {
    /**
     * The view handed to bind. After inflate, this is the parent the card's views were added to.
     */
    public final View root;
    /**
     * Kept as a plain View with no cast, so any view type under cardView is accepted. Despite its
     * name, a missing cardView still makes bind throw like every other child.
     */
    public final View optionalView;
    public final Badge badge;
    public final Text text;
    public final Guideline guideline;
    public final LinearLayoutCompat container;
    public final Badge secondBadge;
    public final Image image;
    public final ProgressBar progressBar;
    public final Text secondText;
    public final Guideline secondGuideline;
    public final Subheadings subheadings;
    public final Text thirdText;

    /**
     * Stores the references without checking them. Through bind, every argument is non-null and
     * root is the searched view.
     */
    public ComplexCardBinding(View root, View optionalView, Badge badge, Text text, Guideline guideline, LinearLayoutCompat container, Badge secondBadge, Image image, ProgressBar progressBar, Text secondText, Guideline secondGuideline, Subheadings subheadings, Text thirdText) {
        this.root = root;
        this.optionalView = optionalView;
        this.badge = badge;
        this.text = text;
        this.guideline = guideline;
        this.container = container;
        this.secondBadge = secondBadge;
        this.image = image;
        this.progressBar = progressBar;
        this.secondText = secondText;
        this.secondGuideline = secondGuideline;
        this.subheadings = subheadings;
        this.thirdText = thirdText;
    }

    public static ComplexCardBinding bind(View view) {
        // Each lookup first stores its ID in id. When a lookup returns null, id still names that
        // child. For example, if cardView, cardBadge and primaryText are found but cardGuideline
        // is absent, the message reports cardGuideline.
        int id = ViewIds.cardView;
        View optionalView = ViewBindings.findChildViewById(view, id);
        if (optionalView != null) {
            id = ViewIds.cardBadge;
            Badge badge = (Badge) ViewBindings.findChildViewById(view, id);
            if (badge != null) {
                id = ViewIds.primaryText;
                Text text = (Text) ViewBindings.findChildViewById(view, id);
                if (text != null) {
                    id = ViewIds.cardGuideline;
                    // Guideline is a layout helper from ConstraintLayout, but it is still a view
                    // with an ID, so it is found and required like the visible children.
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (guideline != null) {
                        id = ViewIds.cardContainer;
                        LinearLayoutCompat container = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                        if (container != null) {
                            id = ViewIds.cardSecondBadge;
                            // The second badge is looked up under its own ID, cardSecondBadge.
                            // Badge and secondBadge therefore refer to two distinct views even
                            // though they share a type.
                            Badge secondBadge = (Badge) ViewBindings.findChildViewById(view, id);
                            if (secondBadge != null) {
                                id = ViewIds.cardImage;
                                Image image = (Image) ViewBindings.findChildViewById(view, id);
                                if (image != null) {
                                    id = ViewIds.progressBar;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                    if (progressBar != null) {
                                        id = ViewIds.cardSecondText;
                                        Text secondText = (Text) ViewBindings.findChildViewById(view, id);
                                        if (secondText != null) {
                                            id = ViewIds.cardSecondGuideline;
                                            Guideline secondGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                            if (secondGuideline != null) {
                                                id = ViewIds.cardSubheadings;
                                                Subheadings subheadings = (Subheadings) ViewBindings.findChildViewById(view, id);
                                                if (subheadings != null) {
                                                    id = ViewIds.tertiaryText;
                                                    Text thirdText = (Text) ViewBindings.findChildViewById(view, id);
                                                    if (thirdText != null) {
                                                        // Reached only after all twelve children were found.
                                                        // The searched view becomes root, so getRoot returns
                                                        // the parent when inflate was used.
                                                        return new ComplexCardBinding(view, optionalView, badge, text, guideline, container, secondBadge, image, progressBar, secondText, secondGuideline, subheadings, thirdText);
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
        // Converts the ID of the first missing child into its resource name for the message. An ID
        // unknown to these resources makes getResourceName throw Resources.NotFoundException
        // instead.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The layout is attached to parent at once and parent is then searched, so parent must be
     * non-null. Null is rejected with a NullPointerException whose message is parent, before any
     * inflation happens.
     */
    public static ComplexCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(LayoutIds.complexCard, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return root;
    }
}
