/*
 * Binds the toggle_text content, which inflate adds into a required parent, to its text and toggle
 * children. bind finds text first and toggle second, and throws a NullPointerException naming the
 * first missing id; the view passed to bind becomes root.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.text.Text;
import com.dravetec.components.toggle.Toggle;

public final class ToggleTextBinding implements ViewBinding {
    public final View root;
    public final Text text;
    public final Toggle toggle;

    public ToggleTextBinding(final View rootView, final Text text, final Toggle toggle) {
        this.root = rootView;
        this.text = text;
        this.toggle = toggle;
    }

    public static ToggleTextBinding bind(final View view) {
        // id is updated before the toggle lookup, so a missing toggle is reported by its own name
        // rather than text's.
        int id = ViewIds.text;
        final Text text = (Text)ViewBindings.findChildViewById(view, id);
        if (text != null) {
            id = ViewIds.toggle;
            final Toggle toggle = (Toggle)ViewBindings.findChildViewById(view, id);
            if (toggle != null) {
                return new ToggleTextBinding(view, text, toggle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ToggleTextBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the content to viewGroup, so binding the parent finds
        // the new children.
        layoutInflater.inflate(LayoutIds.toggle_text, viewGroup);
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
