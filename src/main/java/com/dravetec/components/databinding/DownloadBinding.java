/*
 * Binds a caption Text and a DownloadComponent under a ConstraintLayout root, which is also stored
 * as layout. inflate creates the root detached, optionally adds it to parent, and binds against
 * that root. bind throws a NullPointerException naming whichever required child it failed to find
 * first.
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
import com.dravetec.components.downloads.DownloadComponent;
import com.dravetec.components.text.Text;

public final class DownloadBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * layout and rootView hold the same reference, set from the one cast in bind.
     */
    public final ConstraintLayout layout;
    public final Text buttonComponentCaption;
    public final DownloadComponent buttonComponentDownloadIndicator;

    public DownloadBinding(ConstraintLayout rootView, ConstraintLayout layout, Text buttonComponentCaption, DownloadComponent buttonComponentDownloadIndicator) {
        this.rootView = rootView;
        this.layout = layout;
        this.buttonComponentCaption = buttonComponentCaption;
        this.buttonComponentDownloadIndicator = buttonComponentDownloadIndicator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DownloadBinding bind(View rootView) {
        // The cast comes before the lookups, so a wrong root type throws ClassCastException before
        // any missing-view check.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        // The caption reuses textIconText, the ID constant that ConstraintTextIconBinding uses for
        // its text. A view under that ID must be a Text, or the cast fails.
        int id = ViewIds.textIconText;
        Text buttonComponentCaption = (Text) ViewBindings.findChildViewById(rootView, id);
        if (buttonComponentCaption != null) {
            id = ViewIds.downloadComponent;
            DownloadComponent buttonComponentDownloadIndicator = (DownloadComponent) ViewBindings.findChildViewById(rootView, id);
            if (buttonComponentDownloadIndicator != null) {
                // If the caption is missing, the download indicator is never searched, and the
                // message names textIconText.
                return new DownloadBinding(layout, layout, buttonComponentCaption, buttonComponentDownloadIndicator);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The view is created detached and added only when attachToParent is true. A null parent with
     * true makes addView throw NullPointerException.
     */
    public static DownloadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.downloadLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
