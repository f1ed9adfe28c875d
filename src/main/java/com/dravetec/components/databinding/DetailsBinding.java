/*
 * Binds the details_layout view tree, whose root is cast to ConstraintLayout, exposing its button,
 * text and details children. inflate creates the root detached, optionally attaches it, and binds
 * it. bind checks each child in turn and throws a NullPointerException naming the first absent
 * one.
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
import com.dravetec.components.button.Button;
import com.dravetec.components.details.Details;
import com.dravetec.components.text.Text;

public final class DetailsBinding implements ViewBinding {
    public final Button button;
    public final Details details;
    public final ConstraintLayout root;
    public final Text text;

    /**
     * Parameters are stored as given; nothing is checked here, so null checks rely on bind.
     */
    public DetailsBinding(final ConstraintLayout root, final Button button, final Text text, final Details details) {
        this.root = root;
        this.button = button;
        this.text = text;
        this.details = details;
    }

    public static DetailsBinding bind(final View view) {
        // Each lookup keeps its own id constant, and each failure branch throws with that
        // constant, so the order button, text, details decides which name is reported when several
        // are missing.
        final int buttonId = ViewIds.details_button;
        final Button button = (Button)ViewBindings.findChildViewById(view, buttonId);
        if (button != null) {
            final int textId = ViewIds.details_text;
            final Text text = (Text)ViewBindings.findChildViewById(view, textId);
            if (text != null) {
                final int detailsId = ViewIds.details;
                final Details details = (Details)ViewBindings.findChildViewById(view, detailsId);
                if (details != null) {
                    // The cast to ConstraintLayout happens only after all three children are
                    // found; a root of another type throws ClassCastException.
                    return new DetailsBinding((ConstraintLayout)view, button, text, details);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(detailsId)));
            }
            else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(textId)));
            }
        }
        else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(buttonId)));
        }
    }

    public static DetailsBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Detached during inflation; adding to viewGroup happens only when attachToParent is true and then
        // needs a non-null viewGroup.
        final View root = layoutInflater.inflate(LayoutIds.details_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Binds the inflated root, which is also what getRoot returns.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
