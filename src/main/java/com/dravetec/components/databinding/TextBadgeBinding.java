package com.dravetec.components.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.text.Text;

/**
 * Has no inflate method, so it only binds a view that is already inflated, whose root must be a
 * ConstraintLayout. root and layout are the same instance. The three texts use the shared ids
 * primaryText, secondaryText and tertiaryText.
 */
public final class TextBadgeBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout layout;
    public final Text text;
    public final Text secondText;
    public final Text thirdText;
    public final Badge badge;

    public TextBadgeBinding(ConstraintLayout root, ConstraintLayout layout, Text text, Text secondText, Text thirdText, Badge badge) {
        this.root = root;
        this.layout = layout;
        this.text = text;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.badge = badge;
    }

    public static TextBadgeBinding bind(View view) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // even if children are missing.
        ConstraintLayout layout = (ConstraintLayout) view;
        int id = ViewIds.primaryText;
        Text text = (Text) ViewBindings.findChildViewById(view, id);
        if (text != null) {
            id = ViewIds.secondaryText;
            Text secondText = (Text) ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = ViewIds.tertiaryText;
                Text thirdText = (Text) ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {
                    id = ViewIds.textBadge;
                    Badge badge = (Badge) ViewBindings.findChildViewById(view, id);
                    if (badge != null) {
                        return new TextBadgeBinding(layout, layout, text, secondText, thirdText, badge);
                    }
                }
            }
        }
        // id holds the first lookup that returned null in the order primary, secondary, tertiary,
        // badge.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
