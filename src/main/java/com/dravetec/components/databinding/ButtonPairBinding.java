/*
 * Binds the button_pair layout: inflate places it into a required parent, and bind finds the
 * first_button and second_button children under the given view. It fails with a
 * NullPointerException that names the first one absent.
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

public final class ButtonPairBinding implements ViewBinding {
    /**
     * Holds the view found under first_button; closeButton holds the one under second_button.
     */
    public final Button gotItButton;
    public final View root;
    public final Button closeButton;

    public ButtonPairBinding(final View root, final Button gotItButton, final Button closeButton) {
        this.root = root;
        this.gotItButton = gotItButton;
        this.closeButton = closeButton;
    }

    public static ButtonPairBinding bind(final View view) {
        // id is reassigned before each lookup so the exception names whichever button was missing,
        // e.g. second_button when only the first exists.
        int id = ViewIds.first_button;
        final Button button = (Button)ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ViewIds.second_button;
            final Button button2 = (Button)ViewBindings.findChildViewById(view, id);
            if (button2 != null) {
                return new ButtonPairBinding(view, button, button2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ButtonPairBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // Attaches to viewGroup, so the parent is then bound and kept as root.
        layoutInflater.inflate(LayoutIds.button_pair, viewGroup);
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
