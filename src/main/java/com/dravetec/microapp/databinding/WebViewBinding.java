/*
 * Binds the web-view layout: a ConstraintLayout root with one required WebView child. inflate
 * creates the layout and passes it to bind, which throws naming the WEB_VIEW id if the child is
 * missing. The container field is not a separate view; bind passes the root for it.
 */
package com.dravetec.microapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.microapp.AppIds;
import com.dravetec.microapp.LayoutIds;

/**
 * View binding implementation for {@link LayoutIds#WEB_VIEW}.
 *
 * @see ConstraintLayout
 */
public final class WebViewBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The same object as root when built through bind.
     */
    public final ConstraintLayout container;
    public final WebView webView;

    public WebViewBinding(ConstraintLayout root, ConstraintLayout container, WebView webView) {
        this.root = root;
        this.container = container;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * This is the only inflate overload. Inflating without attaching keeps view as the new root;
     * attachToParent true needs a non-null parent.
     */
    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.WEB_VIEW, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return WebViewBinding.bind(view);
    }

    public static WebViewBinding bind(View view) {
        // the root layout doubles as the container
        ConstraintLayout root = (ConstraintLayout) view;
        // id is set only once, so a missing child is always reported as WEB_VIEW.
        int id = AppIds.WEB_VIEW;
        WebView webView = (WebView) ViewBindings.findChildViewById(view, id);
        if (webView != null) {
            // root appears twice in the call, so container and root refer to the same layout.
            return new WebViewBinding(root, root, webView);
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
