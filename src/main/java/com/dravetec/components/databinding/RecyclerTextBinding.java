/*
 * Binds the recycler_text layout, whose root is cast to ConstraintLayout, to an empty-state view,
 * two Text views and a RecyclerView. inflate creates the root detached, optionally attaches it and
 * binds it. bind checks the four ids in order and throws a NullPointerException naming the first
 * missing one, casting the root only after all are found.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.text.Text;

public final class RecyclerTextBinding implements ViewBinding {
    public final View emptyView;
    /**
     * Holds the view with id recycler_view; the header and footer fields hold recycler_title and
     * recycler_subtitle.
     */
    public final RecyclerView mobileCategoryTab;
    public final ConstraintLayout root;
    public final Text mobileCategoryPickerFooter;
    public final Text mobileCategoryPickerHeader;

    /**
     * Header comes before footer; both are Text, so swapping them compiles but binds the wrong
     * views.
     */
    public RecyclerTextBinding(final ConstraintLayout root, final View emptyView, final Text mobileCategoryPickerHeader, final Text mobileCategoryPickerFooter, final RecyclerView mobileCategoryTab) {
        this.root = root;
        this.emptyView = emptyView;
        this.mobileCategoryPickerHeader = mobileCategoryPickerHeader;
        this.mobileCategoryPickerFooter = mobileCategoryPickerFooter;
        this.mobileCategoryTab = mobileCategoryTab;
    }

    public static RecyclerTextBinding bind(final View view) {
        // emptyView is fetched as a plain View with no cast, so any view type under empty_view is
        // accepted.
        int id = ViewIds.empty_view;
        final View emptyView = ViewBindings.findChildViewById(view, id);
        if (emptyView != null) {
            id = ViewIds.recycler_title;
            final Text text = (Text)ViewBindings.findChildViewById(view, id);
            if (text != null) {
                id = ViewIds.recycler_subtitle;
                final Text text2 = (Text)ViewBindings.findChildViewById(view, id);
                if (text2 != null) {
                    id = ViewIds.recycler_view;
                    final RecyclerView mobileCategoryTab = (RecyclerView)ViewBindings.findChildViewById(view, id);
                    if (mobileCategoryTab != null) {
                        // A root that is not a ConstraintLayout throws ClassCastException here,
                        // after all four lookups pass.
                        return new RecyclerTextBinding((ConstraintLayout)view, emptyView, text, text2, mobileCategoryTab);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RecyclerTextBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Not attached during inflation; with attachToParent true the view is added to viewGroup, which must
        // then be non-null.
        final View root = layoutInflater.inflate(LayoutIds.recycler_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
