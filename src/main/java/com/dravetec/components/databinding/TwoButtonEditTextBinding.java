/*
 * Binds two platform Buttons and an EditText of a layout whose root is a ConstraintLayout. inflate
 * builds that root detached and attaches it to parent only on request. A one-argument inflate
 * builds it with no parent at all. bind throws naming the first required child it cannot find.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;

public final class TwoButtonEditTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * These are android.widget.Button instances, not the Button component the other bindings use.
     */
    public final Button firstButton;
    public final Button secondButton;
    public final EditText editText;

    public TwoButtonEditTextBinding(ConstraintLayout rootView, Button firstButton, Button secondButton, EditText editText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.editText = editText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The first button, then the second, then the edit text are searched in turn. If
     * twoButtonSecond is missing, the edit text is not searched and the message names
     * twoButtonSecond.
     */
    public static TwoButtonEditTextBinding bind(View rootView) {
        int id = ViewIds.twoButtonFirst;
        Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = ViewIds.twoButtonSecond;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = ViewIds.twoButtonEdit;
                EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (editText != null) {
                    return new TwoButtonEditTextBinding((ConstraintLayout) rootView, firstButton, secondButton, editText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Delegates with a null parent and attach false, so the root is never added anywhere. The
     * inflater has no parent from which to build layout params for it.
     */
    public static TwoButtonEditTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only while attachToParent is false; with true, addView is called on
     * parent and throws NullPointerException.
     */
    public static TwoButtonEditTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.twoButtonEditTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
