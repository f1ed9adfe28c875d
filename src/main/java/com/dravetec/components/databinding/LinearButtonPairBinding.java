/*
 * Binds the linear_button_pair layout, whose root must be a LinearLayoutCompat, to its two
 * buttons. Both inflate overloads create the root detached and bind it; the one-argument form uses
 * no parent and never attaches. bind throws a NullPointerException naming the first missing button
 * id.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.button.Button;

public final class LinearButtonPairBinding implements ViewBinding {
    /**
     * The same object as root: bind passes the cast root for both.
     */
    public final LinearLayoutCompat container;
    public final Button firstButton;
    public final LinearLayoutCompat root;
    public final Button secondButton;

    public LinearButtonPairBinding(final LinearLayoutCompat root, final Button firstButton, final LinearLayoutCompat container, final Button secondButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.container = container;
        this.secondButton = secondButton;
    }

    public static LinearButtonPairBinding bind(final View view) {
        int id = ViewIds.linear_first_button;
        // This lookup happens before the cast, so a missing first button is reported even when the
        // root has the wrong type.
        final Button button = (Button)ViewBindings.findChildViewById(view, id);
        if (button != null) {
            final LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat)view;
            id = ViewIds.linear_second_button;
            final Button button2 = (Button)ViewBindings.findChildViewById(view, id);
            if (button2 != null) {
                return new LinearButtonPairBinding(linearLayoutCompat, button, linearLayoutCompat, button2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static LinearButtonPairBinding inflate(final LayoutInflater layoutInflater) {
        // A null parent is allowed here because attachToParent is false, so addView is never
        // reached.
        return inflate(layoutInflater, null, false);
    }

    public static LinearButtonPairBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // viewGroup only supplies layout parameters; the view is added to it below only when
        // attachToParent is true.
        final View root = layoutInflater.inflate(LayoutIds.linear_button_pair, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.root;
    }
}
