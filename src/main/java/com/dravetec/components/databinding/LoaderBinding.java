/*
 * Binds an existing ConstraintLayout that holds a Loader. Only bind is offered, so the caller
 * inflates the layout elsewhere and passes its root.
 */
package com.dravetec.components.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.ViewIds;
import com.dravetec.components.loader.Loader;

public final class LoaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Found under ViewIds.pageLoader.
     */
    public final Loader pagingLoader;

    public LoaderBinding(ConstraintLayout constraintLayout, Loader loader) {
        this.rootView = constraintLayout;
        this.pagingLoader = loader;
    }

    /**
     * A missing pageLoader throws with that ID's resource name. The root is cast to
     * ConstraintLayout only once the loader is found.
     */
    public static LoaderBinding bind(View view) {
        int i = ViewIds.pageLoader;
        Loader loader = (Loader) ViewBindings.findChildViewById(view, i);
        if (loader != null) {
            return new LoaderBinding((ConstraintLayout) view, loader);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
