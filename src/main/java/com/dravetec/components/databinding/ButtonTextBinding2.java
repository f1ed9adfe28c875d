/*
 * Binds an existing ConstraintLayout to its Button and message TextView; it has no `inflate`, so
 * callers must bind a view they already have.
 */
package com.dravetec.components.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.ViewIds;

public final class ButtonTextBinding2 implements ViewBinding {

    public final Button button;

    public final ConstraintLayout root;

    /**
     * Filled from the view with id `messageText`.
     */
    public final TextView text;

    public ButtonTextBinding2(ConstraintLayout constraintLayout, Button button, TextView textView) {
        this.root = constraintLayout;
        this.button = button;
        this.text = textView;
    }

    /**
     * The cast of `view` to ConstraintLayout happens only after both children are found. A view of
     * another type with both children fails with ClassCastException, while a missing child fails
     * first with NullPointerException.
     */
    public static ButtonTextBinding2 bind(View view) {
        int i = ViewIds.button;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = ViewIds.messageText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                return new ButtonTextBinding2((ConstraintLayout) view, button, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
