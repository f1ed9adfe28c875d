/*
 * Holds typed references to the views of a ConstraintLayout-based layout with a header, a Flow
 * helper, Subheadings, texts and a progress bar. `inflate` inflates the layout, optionally adds it
 * to the parent, and binds the inflated view. `bind` resolves eleven children by id in a fixed
 * order and also casts the bound view itself to ConstraintLayout partway through. The first
 * missing child throws NullPointerException with its resource name. Both `root` and
 * `contentLayout` end up holding that same bound view.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.image.Image;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.subheadings.Subheadings;
import com.dravetec.components.text.EllipsizedText;
import com.dravetec.components.text.Text;

public final class FlowSubheadingsBinding implements ViewBinding {

    /**
     * Holds the same object as `root`, because `bind` passes the bound view for both.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Filled from the view with id `subtitle`.
     */
    public final Text caption;

    /**
     * Filled from the view with id `title`; the `title` field holds a different view.
     */
    public final EllipsizedText ellipsizedText;

    /**
     * Filled from the view with id `detailsContainer`.
     */
    public final Flow flow;

    public final Icon icon;

    public final Image image;

    public final ProgressBar progressBar;

    public final ConstraintLayout root;

    public final Subheadings subheadings;

    /**
     * Filled from the view with id `description`.
     */
    public final Text subtitle;

    /**
     * Filled from the view with id `headerLayout`.
     */
    public final ConstraintLayout topLayout;

    /**
     * Filled from the view with id `headline`.
     */
    public final Text title;

    /**
     * The parameter order does not follow field order. constraintLayout2 is topLayout, text is
     * title and constraintLayout3 is contentLayout. text2 becomes subtitle and text3 becomes
     * caption.
     */
    public FlowSubheadingsBinding(ConstraintLayout constraintLayout, Icon icon, Image image, EllipsizedText ellipsizedText, ConstraintLayout constraintLayout2, Text text, ConstraintLayout constraintLayout3, Flow flow, Subheadings subheadings, Text text2, Text text3, ProgressBar progressBar) {
        this.root = constraintLayout;
        this.contentLayout = constraintLayout3;
        this.flow = flow;
        this.icon = icon;
        this.image = image;
        this.subheadings = subheadings;
        this.subtitle = text2;
        this.title = text;
        this.caption = text3;
        this.progressBar = progressBar;
        this.ellipsizedText = ellipsizedText;
        this.topLayout = constraintLayout2;
    }

    /**
     * The lookups run in this order: headerIcon, headerImage, title, headerLayout and headline.
     * The bound view is then cast, and the lookups continue with detailsContainer, subheadings,
     * description, subtitle and bottomProgressBar. A bound view that is not a ConstraintLayout
     * therefore fails with ClassCastException only after the first five children are found.
     */
    public static FlowSubheadingsBinding bind(View view) {
        int i = ViewIds.headerIcon;
        Icon icon = (Icon) ViewBindings.findChildViewById(view, i);
        if (icon != null) {
            i = ViewIds.headerImage;
            Image image = (Image) ViewBindings.findChildViewById(view, i);
            if (image != null) {
                i = ViewIds.title;
                EllipsizedText ellipsizedText = (EllipsizedText) ViewBindings.findChildViewById(view, i);
                if (ellipsizedText != null) {
                    i = ViewIds.headerLayout;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                    if (constraintLayout != null) {
                        i = ViewIds.headline;
                        Text text = (Text) ViewBindings.findChildViewById(view, i);
                        if (text != null) {
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                            i = ViewIds.detailsContainer;
                            Flow flow = (Flow) ViewBindings.findChildViewById(view, i);
                            if (flow != null) {
                                i = ViewIds.subheadings;
                                Subheadings subheadings = (Subheadings) ViewBindings.findChildViewById(view, i);
                                if (subheadings != null) {
                                    i = ViewIds.description;
                                    Text text2 = (Text) ViewBindings.findChildViewById(view, i);
                                    if (text2 != null) {
                                        i = ViewIds.subtitle;
                                        Text text3 = (Text) ViewBindings.findChildViewById(view, i);
                                        if (text3 != null) {
                                            i = ViewIds.bottomProgressBar;
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                            if (progressBar != null) {
                                                // The bound view is passed twice, once as root and
                                                // once as contentLayout, so the two fields are the
                                                // same object.
                                                return new FlowSubheadingsBinding(constraintLayout2, icon, image, ellipsizedText, constraintLayout, text, constraintLayout2, flow, subheadings, text2, text3, progressBar);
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
     * Inflates without attaching, so layout params are taken from the parent. The view is added to
     * it only when attachToParent is true. The inflated view is bound, so root is the layout's own top view.
     * With attachToParent true, a null parent fails at addView.
     */
    public static FlowSubheadingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.flowSubheadings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Because the freshly inflated view is searched rather than the parent, the lookups cover
        // only this layout's own tree.
        return bind(root);
    }

    /**
     * Returns the view passed to `bind`, typed as ConstraintLayout.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
