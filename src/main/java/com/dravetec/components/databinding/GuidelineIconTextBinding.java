/*
 * Binds an existing ConstraintLayout to its guideline, icon, label and divider; with no `inflate`,
 * the caller supplies an already-inflated view.
 */
package com.dravetec.components.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.ViewIds;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.text.Text;

public final class GuidelineIconTextBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final Guideline guideline;

    public final Icon icon;

    /**
     * A plain View found by id `divider`; it is not cast, so any view type with that id is
     * accepted.
     */
    public final View divider;

    /**
     * Filled from the view with id `label`.
     */
    public final Text title;

    public GuidelineIconTextBinding(ConstraintLayout constraintLayout, Guideline guideline, Icon icon, Text text, View view) {
        this.root = constraintLayout;
        this.guideline = guideline;
        this.icon = icon;
        this.title = text;
        this.divider = view;
    }

    /**
     * Four lookups run in order: guideline, icon, label and divider. `i` names the first one that
     * returns null.
     */
    public static GuidelineIconTextBinding bind(View view) {
        int i = ViewIds.guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
        if (guideline != null) {
            i = ViewIds.icon;
            Icon icon = (Icon) ViewBindings.findChildViewById(view, i);
            if (icon != null) {
                i = ViewIds.label;
                Text text = (Text) ViewBindings.findChildViewById(view, i);
                if (text != null) {
                    i = ViewIds.divider;
                    View divider = ViewBindings.findChildViewById(view, i);
                    if (divider != null) {
                        // The bound view is cast to ConstraintLayout only here, after all four
                        // children are found.
                        return new GuidelineIconTextBinding((ConstraintLayout) view, guideline, icon, text, divider);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
