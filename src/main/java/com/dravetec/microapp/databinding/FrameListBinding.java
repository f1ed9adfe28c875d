/*
 * Binds the frame-list layout, a FrameLayout root around one required ListOfLists child. The
 * inflate overloads create the view, optionally add it to a parent, and hand it to bind. bind
 * either returns the binding or throws naming the LIST_OF_LISTS id.
 */
package com.dravetec.microapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.list_of_lists.mobile.ListOfLists;
import com.dravetec.microapp.AppIds;
import com.dravetec.microapp.LayoutIds;

/**
 * View binding implementation for {@link LayoutIds#FRAME_LIST}.
 *
 * @see FrameLayout
 */
public final class FrameListBinding implements ViewBinding {
    public final FrameLayout root;
    public final ListOfLists lists;

    public FrameListBinding(FrameLayout root, ListOfLists lists) {
        this.root = root;
        this.lists = lists;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    public static FrameListBinding inflate(LayoutInflater inflater) {
        return FrameListBinding.inflate(inflater, null, false);
    }

    /**
     * The root is inflated without attaching and then added by hand, so view is the new root and
     * not parent. attachToParent true needs a non-null parent.
     */
    public static FrameListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.FRAME_LIST, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return FrameListBinding.bind(view);
    }

    public static FrameListBinding bind(View view) {
        // id is set once, so the error always names LIST_OF_LISTS.
        int id = AppIds.LIST_OF_LISTS;
        ListOfLists lists = (ListOfLists) ViewBindings.findChildViewById(view, id);
        if (lists != null) {
            // The root cast to FrameLayout happens only once the list is found.
            return new FrameListBinding((FrameLayout) view, lists);
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
