/*
 * Binds the item_menu_component layout: a LinearLayout root holding an icon and a text. The root
 * is stored both as rootView and as menuItemRoot. bind requires both children and throws
 * NullPointerException naming the first absent one. inflate creates a detached view, optionally
 * adds it to parent, and binds it.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.icon.Icon;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;

public final class ItemMenuComponentBinding implements ViewBinding {

    @NonNull
    public final Icon menuItemIcon;

    @NonNull
    public final LinearLayout menuItemRoot;

    @NonNull
    public final Text menuItemText;

    @NonNull
    private final LinearLayout rootView;

    private ItemMenuComponentBinding(
            @NonNull LinearLayout rootView,
            @NonNull Icon menuItemIcon,
            @NonNull LinearLayout menuItemRoot,
            @NonNull Text menuItemText
    ) {
        this.rootView = rootView;
        this.menuItemIcon = menuItemIcon;
        this.menuItemRoot = menuItemRoot;
        this.menuItemText = menuItemText;
    }

    @NonNull
    public static ItemMenuComponentBinding bind(@NonNull View rootView) {
        // The icon is checked first, so with both children missing the error names menuItemIcon.
        int id = R.id.menuItemIcon;
        Icon menuItemIcon = (Icon) ViewBindings.findChildViewById(rootView, id);

        if (menuItemIcon != null) {
            // The root is cast only after the icon is found; a root that is not a LinearLayout
            // then throws ClassCastException rather than the missing-view error.
            LinearLayout menuItemRoot = (LinearLayout) rootView;
            id = R.id.menuItemText;
            Text menuItemText = (Text) ViewBindings.findChildViewById(rootView, id);

            if (menuItemText != null) {
                return new ItemMenuComponentBinding(
                        menuItemRoot,
                        menuItemIcon,
                        menuItemRoot,
                        menuItemText
                );
            }
        }

        // id holds the failed lookup; for example, an icon present with no text leaves id at
        // R.id.menuItemText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuComponentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent, if given, only shapes layout parameters; the view joins parent below when
        // attachToParent is true, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_menu_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
