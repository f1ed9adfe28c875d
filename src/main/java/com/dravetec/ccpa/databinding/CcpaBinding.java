/*
 * Wraps the inflated ccpa layout, whose root is a FrameLayout, as a view binding.
 */
package com.dravetec.ccpa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dravetec.microapp.R;

public final class CcpaBinding implements ViewBinding {

    public final FrameLayout rootView;

    private CcpaBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static CcpaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so attaching is done below; parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.ccpa, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CcpaBinding bind(View view) {
        // The cast throws if the view is not a FrameLayout.
        return new CcpaBinding((FrameLayout) view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
