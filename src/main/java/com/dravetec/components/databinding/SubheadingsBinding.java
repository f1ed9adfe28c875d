/*
 * Binds the subheadings_layout content, which inflate adds into a required parent, to a button, a
 * Subheadings view and a text view. bind looks them up in that order and throws a
 * NullPointerException naming the first missing id. The parent passed in is kept as root without
 * any cast.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.button.Button;
import com.dravetec.components.subheadings.Subheadings;
import com.dravetec.components.text.Text;

public final class SubheadingsBinding implements ViewBinding {
    public final Button button;
    public final View root;
    public final Subheadings subheadings;
    public final Text text;

    /**
     * Parameter order is button, subheadings, text, matching the order bind uses.
     */
    public SubheadingsBinding(final View rootView, final Button button, final Subheadings subheadings, final Text text) {
        this.root = rootView;
        this.button = button;
        this.subheadings = subheadings;
        this.text = text;
    }

    public static SubheadingsBinding bind(final View view) {
        // Each failure branch throws with its own constant, so a layout missing both subheadings
        // and text reports subheadings, the earlier lookup.
        final int buttonId = ViewIds.button;
        final Button button = (Button)ViewBindings.findChildViewById(view, buttonId);
        if (button != null) {
            final int subheadingsId = ViewIds.subheadings;
            final Subheadings subheadings = (Subheadings)ViewBindings.findChildViewById(view, subheadingsId);
            if (subheadings != null) {
                final int textId = ViewIds.text;
                final Text text = (Text)ViewBindings.findChildViewById(view, textId);
                if (text != null) {
                    return new SubheadingsBinding(view, button, subheadings, text);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(textId)));
            }
            else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(subheadingsId)));
            }
        }
        else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(buttonId)));
        }
    }

    public static SubheadingsBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a non-null parent attaches the content to it, so bind is applied to
        // viewGroup itself.
        layoutInflater.inflate(LayoutIds.subheadings_layout, viewGroup);
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
