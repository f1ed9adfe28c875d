/*
 * Binds a FrameLayout root that holds a loader container, a Loader and an overlay view. The caller
 * supplies the inflated root to bind, since no inflate method is offered.
 */
package com.dravetec.components.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.ViewIds;
import com.dravetec.components.loader.Loader;

public final class LoaderFrameBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * A FrameLayout found under the root by ID, separate from rootView itself.
     */
    public final FrameLayout loaderContainer;
    public final Loader loader;
    public final View overlay;

    public LoaderFrameBinding(FrameLayout frameLayout, FrameLayout frameLayout2, Loader loader, View view) {
        this.rootView = frameLayout;
        this.loaderContainer = frameLayout2;
        this.loader = loader;
        this.overlay = view;
    }

    /**
     * Checks loaderContainer, then loader, then overlay. i keeps the ID of the current lookup, so
     * the exception names whichever view is missing first. The root is cast to FrameLayout only
     * after all three are found.
     */
    public static LoaderFrameBinding bind(View view) {
        int i = ViewIds.loaderContainer;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = ViewIds.loader;
            Loader loader = (Loader) ViewBindings.findChildViewById(view, i);
            if (loader != null) {
                i = ViewIds.overlay;
                View overlay = ViewBindings.findChildViewById(view, i);
                if (overlay != null) {
                    return new LoaderFrameBinding((FrameLayout) view, frameLayout, loader, overlay);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
