/*
 * Wraps an already inflated ConstraintLayout holding a list component and a text. It has no
 * inflate method, so callers inflate elsewhere and pass the root to bind. bind looks up the list,
 * then the text, and throws naming the first missing one.
 */
package com.dravetec.microapp.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.list.ListComponent;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.AppIds;

/**
 * View binding implementation for a list with a text.
 *
 * @see ConstraintLayout
 */
public final class ListTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ListComponent component;
    public final Text text;

    public ListTextBinding(ConstraintLayout root, ListComponent component, Text text) {
        this.root = root;
        this.component = component;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ListTextBinding bind(View view) {
        // If both children are missing, id is still LIST_COMPONENT and the message names it, since
        // the text is never looked up.
        int id = AppIds.LIST_COMPONENT;
        ListComponent component = (ListComponent) ViewBindings.findChildViewById(view, id);
        if (component != null) {
            id = AppIds.TEXT;
            Text text = (Text) ViewBindings.findChildViewById(view, id);
            if (text != null) {
                // The root is cast only after both children are found.
                return new ListTextBinding((ConstraintLayout)view, component, text);
            }
        }
        // id holds the first view that could not be found
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
