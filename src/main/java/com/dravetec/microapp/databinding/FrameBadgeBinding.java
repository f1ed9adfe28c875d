/*
 * Binds the frame-badge layout, whose root is a FrameLayout with one required Badge child. inflate
 * creates the layout and bind finds the badge, or throws with the badge id's resource name.
 */
package com.dravetec.microapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.badge.Badge;
import com.dravetec.microapp.AppIds;
import com.dravetec.microapp.LayoutIds;

/**
 * View binding implementation for {@link LayoutIds#FRAME_BADGE}.
 *
 * @see FrameLayout
 */
public final class FrameBadgeBinding implements ViewBinding {
    public final FrameLayout root;
    public final Badge badge;

    public FrameBadgeBinding(FrameLayout root, Badge badge) {
        this.root = root;
        this.badge = badge;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    public static FrameBadgeBinding inflate(LayoutInflater inflater) {
        return FrameBadgeBinding.inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it. Passing parent
     * with false only supplies layout params to the new root.
     */
    public static FrameBadgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.FRAME_BADGE, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return FrameBadgeBinding.bind(view);
    }

    public static FrameBadgeBinding bind(View view) {
        // Only one view is required, so id is never reassigned and a failure reports BADGE.
        int id = AppIds.BADGE;
        Badge badge = (Badge) ViewBindings.findChildViewById(view, id);
        if (badge != null) {
            // The cast assumes the layout's top view is a FrameLayout; any other type throws
            // ClassCastException after the badge is found.
            return new FrameBadgeBinding((FrameLayout) view, badge);
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
