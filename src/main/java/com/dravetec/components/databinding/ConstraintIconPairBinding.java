/*
 * Binds a plain view, a caption Text and two Icons of a layout whose root is a ConstraintLayout.
 * It also exposes that root a second time as layout. inflate creates the root detached and
 * optionally adds it to parent, then binds against that root. bind throws naming the first
 * required child it cannot find.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.text.Text;

public final class ConstraintIconPairBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * view is typed as plain View, so the layout may put any view type under pairView without a
     * cast failing.
     */
    public final View view;
    /**
     * layout refers to the same object as rootView, not to a separate child; bind sets both from
     * the same argument.
     */
    public final ConstraintLayout layout;
    public final Text optionCardComponentCaption;
    public final Icon optionCardComponentIcon;
    public final Icon optionCardEndIcon;

    public ConstraintIconPairBinding(ConstraintLayout rootView, View view, ConstraintLayout layout, Text optionCardComponentCaption, Icon optionCardComponentIcon, Icon optionCardEndIcon) {
        this.rootView = rootView;
        this.view = view;
        this.layout = layout;
        this.optionCardComponentCaption = optionCardComponentCaption;
        this.optionCardComponentIcon = optionCardComponentIcon;
        this.optionCardEndIcon = optionCardEndIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * pairView is checked first. The caption and the two icons follow in order, each searched only
     * if the previous one was found.
     */
    public static ConstraintIconPairBinding bind(View rootView) {
        int id = ViewIds.pairView;
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view != null) {
            // The root is cast here, after the first lookup. A non-ConstraintLayout root therefore
            // throws ClassCastException only when pairView exists, and otherwise throws the
            // missing-view error.
            ConstraintLayout layout = (ConstraintLayout) rootView;
            id = ViewIds.pairText;
            Text optionCardComponentCaption = (Text) ViewBindings.findChildViewById(rootView, id);
            if (optionCardComponentCaption != null) {
                id = ViewIds.pairFirstIcon;
                Icon optionCardComponentIcon = (Icon) ViewBindings.findChildViewById(rootView, id);
                if (optionCardComponentIcon != null) {
                    id = ViewIds.pairSecondIcon;
                    Icon optionCardEndIcon = (Icon) ViewBindings.findChildViewById(rootView, id);
                    if (optionCardEndIcon != null) {
                        return new ConstraintIconPairBinding((ConstraintLayout) rootView, view, layout, optionCardComponentCaption, optionCardComponentIcon, optionCardEndIcon);
                    }
                }
            }
        }
        // id still holds the ID of the lookup that returned null, so the message names exactly
        // that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The view is inflated without attaching and added only when attachToParent is true. In that
     * case a null parent makes addView throw NullPointerException.
     */
    public static ConstraintIconPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.constraintIconPairLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
