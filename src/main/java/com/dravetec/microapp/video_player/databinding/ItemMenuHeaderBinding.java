/*
 * Wraps the item_menu_header layout, whose root is a single Text stored both as rootView and as
 * menuItemHeader. There are no child lookups, so bind fails only on a null root or a root that is
 * not a Text.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;

public final class ItemMenuHeaderBinding implements ViewBinding {

    @NonNull
    private final Text rootView;

    @NonNull
    public final Text menuItemHeader;

    private ItemMenuHeaderBinding(
            @NonNull Text rootView,
            @NonNull Text menuItemHeader
    ) {
        this.rootView = rootView;
        this.menuItemHeader = menuItemHeader;
    }

    @NonNull
    public static ItemMenuHeaderBinding bind(@NonNull View rootView) {
        // The explicit check makes a null root fail with a message naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a Text throws ClassCastException here.
        Text menuItemHeader = (Text) rootView;
        return new ItemMenuHeaderBinding(menuItemHeader, menuItemHeader);
    }

    @NonNull
    public static ItemMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached, with parent used only for layout parameters; the view is added to
        // parent below only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_menu_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public Text getRoot() {
        return rootView;
    }
}
