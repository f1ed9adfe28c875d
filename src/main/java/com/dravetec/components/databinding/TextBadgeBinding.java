/*
 * Binds an existing view tree whose top view is a ConstraintLayout holding three texts and a
 * badge. Only bind is offered, so the caller inflates or finds the view first and then hands it
 * over. root and container both refer to that top view.
 */
package com.dravetec.components.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.text.Text;

public final class TextBadgeBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The same object as root, because bind passes the cast top view twice.
     */
    public final ConstraintLayout container;
    public final Text title;
    public final Text subtitle;
    public final Text thirdText;
    public final Badge topLeftBadge;

    public TextBadgeBinding(ConstraintLayout root, ConstraintLayout container, Text title, Text subtitle, Text thirdText, Badge topLeftBadge) {
        this.root = root;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.thirdText = thirdText;
        this.topLeftBadge = topLeftBadge;
    }

    public static TextBadgeBinding bind(View view) {
        // Casting the top view happens before any lookup. A view that is not a ConstraintLayout
        // fails with ClassCastException even when all children exist.
        ConstraintLayout container = (ConstraintLayout) view;
        // id is updated before each lookup, so on failure it names the absent child. For example,
        // if primaryText and secondaryText exist but tertiaryText does not, the message reports
        // tertiaryText.
        int id = ViewIds.primaryText;
        Text title = (Text) ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = ViewIds.secondaryText;
            Text subtitle = (Text) ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                id = ViewIds.tertiaryText;
                Text thirdText = (Text) ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {
                    id = ViewIds.textBadge;
                    Badge topLeftBadge = (Badge) ViewBindings.findChildViewById(view, id);
                    if (topLeftBadge != null) {
                        return new TextBadgeBinding(container, container, title, subtitle, thirdText, topLeftBadge);
                    }
                }
            }
        }
        // Reached when any of the four lookups returned null. The resource name of the failing ID
        // is put into the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
