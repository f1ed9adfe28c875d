/*
 * Binds one Text and one Icon under a ConstraintLayout root, which is stored both as rootView and
 * as layout. inflate creates the root detached, optionally attaches it to parent, and binds
 * against that root. bind throws naming the first required child it cannot find.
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
import com.dravetec.components.icon.Icon;
import com.dravetec.components.text.Text;

public final class ConstraintTextIconBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * layout is the same object as rootView, because bind passes one reference for both.
     */
    public final ConstraintLayout layout;
    public final Text text;
    public final Icon icon;

    public ConstraintTextIconBinding(ConstraintLayout rootView, ConstraintLayout layout, Text text, Icon icon) {
        this.rootView = rootView;
        this.layout = layout;
        this.text = text;
        this.icon = icon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ConstraintTextIconBinding bind(View rootView) {
        // The cast runs before any lookup. A root that is not a ConstraintLayout fails with
        // ClassCastException even when the children are missing.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        int id = ViewIds.textIconText;
        // The text is looked up under textIconText, the same ID constant DownloadBinding uses for
        // its caption.
        Text text = (Text) ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
            id = ViewIds.textIconIcon;
            Icon icon = (Icon) ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                return new ConstraintTextIconBinding(layout, layout, text, icon);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With attachToParent false, parent may be null. With true, parent must be non-null, since
     * addView is called on it.
     */
    public static ConstraintTextIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.constraintTextIconLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
