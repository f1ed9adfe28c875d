/*
 * Binds a horizontal list row: a leanback HorizontalGridView and a header Text found under a
 * ConstraintLayout root. inflate creates the row detached and optionally adds it to the parent.
 * bind then checks both children and casts the root.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.text.Text;

public final class HorizontalListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final HorizontalGridView list;
    /**
     * Holds the view with ID rowTitle; the field name does not match the ID.
     */
    public final Text ottCategoryPickerHeader;

    public HorizontalListBinding(ConstraintLayout constraintLayout, HorizontalGridView horizontalGridView, Text text) {
        this.rootView = constraintLayout;
        this.list = horizontalGridView;
        this.ottCategoryPickerHeader = text;
    }

    /**
     * i tracks the ID being looked up, so a missing grid or rowTitle view is named in the
     * exception. The root is cast to ConstraintLayout only after both children are found, so a
     * layout with another root type fails with ClassCastException here.
     */
    public static HorizontalListBinding bind(View view) {
        int i = ViewIds.grid;
        HorizontalGridView horizontalGridView = (HorizontalGridView) ViewBindings.findChildViewById(view, i);
        if (horizontalGridView != null) {
            i = ViewIds.rowTitle;
            Text text = (Text) ViewBindings.findChildViewById(view, i);
            if (text != null) {
                return new HorizontalListBinding((ConstraintLayout) view, horizontalGridView, text);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static HorizontalListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false so the row itself is returned. When attachToParent is true it is
        // added to the parent, which must not be null.
        View root = layoutInflater.inflate(LayoutIds.horizontalList, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
