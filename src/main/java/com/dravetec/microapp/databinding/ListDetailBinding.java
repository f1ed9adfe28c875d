/*
 * Binds the list-detail layout: a ConstraintLayout root holding a title, subtitle, container,
 * nested lists, description and footer. inflate creates the layout and passes it to bind. bind
 * resolves the six children one after another and constructs the binding only if all are present.
 * Otherwise it throws with the resource name of the first missing id.
 */
package com.dravetec.microapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.list_of_lists.mobile.ListOfLists;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.AppIds;
import com.dravetec.microapp.LayoutIds;

/**
 * View binding implementation for {@link LayoutIds#LIST_DETAIL}.
 *
 * @see ConstraintLayout
 */
public final class ListDetailBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Text title;
    public final Text subtitle;
    /**
     * A LinearLayoutCompat found under DETAIL_CONTAINER; the binding exposes it as is.
     */
    public final LinearLayoutCompat container;
    public final ListOfLists lists;
    public final Text description;
    /**
     * Found under the generic TEXT id rather than a detail-specific one.
     */
    public final Text footer;

    public ListDetailBinding(ConstraintLayout root, Text title, Text subtitle, LinearLayoutCompat container, ListOfLists lists, Text description, Text footer) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.container = container;
        this.lists = lists;
        this.description = description;
        this.footer = footer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Only this three-argument overload exists; passing null and false inflates without a parent.
     * attachToParent true needs a non-null parent.
     */
    public static ListDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps view as the new root, so bind searches the right tree;
        // attaching is done by the addView below.
        View view = inflater.inflate(LayoutIds.LIST_DETAIL, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ListDetailBinding.bind(view);
    }

    public static ListDetailBinding bind(View view) {
        // Lookups run title, subtitle, container, lists, description, footer. With the subtitle
        // and footer both missing, the message names DETAIL_SUBTITLE because id is reassigned
        // before each search and the chain stops at the first null.
        int id = AppIds.DETAIL_TITLE;
        Text title = (Text) ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = AppIds.DETAIL_SUBTITLE;
            Text subtitle = (Text) ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                id = AppIds.DETAIL_CONTAINER;
                LinearLayoutCompat container = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                if (container != null) {
                    id = AppIds.LIST_OF_LISTS;
                    // A child with this id but another class throws ClassCastException here
                    // instead of the missing-view error.
                    ListOfLists lists = (ListOfLists) ViewBindings.findChildViewById(view, id);
                    if (lists != null) {
                        id = AppIds.DETAIL_DESCRIPTION;
                        Text description = (Text) ViewBindings.findChildViewById(view, id);
                        if (description != null) {
                            id = AppIds.TEXT;
                            Text footer = (Text) ViewBindings.findChildViewById(view, id);
                            if (footer != null) {
                                // The root cast to ConstraintLayout runs only after all six
                                // children are found.
                                return new ListDetailBinding((ConstraintLayout)view, title, subtitle, container, lists, description, footer);
                            }
                        }
                    }
                }
            }
        }
        // id holds the first view that could not be found
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
