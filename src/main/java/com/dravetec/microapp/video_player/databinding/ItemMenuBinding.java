/*
 * Wraps the item_menu layout, whose root view is itself the MenuItemComponent, so the binding
 * holds that one view under two names. inflate creates the view, optionally adds it to parent, and
 * binds it.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravetec.microapp.video_player.R;
import com.dravetec.microapp.video_player.player.components.menu.item.MenuItemComponent;

public final class ItemMenuBinding implements ViewBinding {

    @NonNull
    private final MenuItemComponent rootView;

    @NonNull
    public final MenuItemComponent menuItem;

    private ItemMenuBinding(
            @NonNull MenuItemComponent rootView,
            @NonNull MenuItemComponent menuItem
    ) {
        this.rootView = rootView;
        this.menuItem = menuItem;
    }

    @NonNull
    public static ItemMenuBinding bind(@NonNull View rootView) {
        // The explicit null check gives a NullPointerException naming rootView before the cast
        // runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a MenuItemComponent throws ClassCastException here.
        MenuItemComponent menuItem = (MenuItemComponent) rootView;
        return new ItemMenuBinding(menuItem, menuItem);
    }

    @NonNull
    public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only supplies layout parameters here; attachment happens below when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public MenuItemComponent getRoot() {
        return rootView;
    }
}
