/*
 * Binds the icon and label of the iconTextItem layout, whose root must be a ConstraintLayout.
 * inflate builds the layout against parent, attaches it only on request and calls bind on the new
 * view. bind finds both children by ID and throws naming the first missing one.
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

public final class IconTextItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Icon icon;
    /**
     * Found under ViewIds.itemLabel.
     */
    public final Text textCardTitle;

    public IconTextItemBinding(
            ConstraintLayout root,
            Icon icon,
            Text textCardTitle
    ) {
        this.root = root;
        this.icon = icon;
        this.textCardTitle = textCardTitle;
    }

    /**
     * Passing false lets parent provide layout params without attaching the view. parent must be
     * non-null when attachToParent is true, because addView is called on it.
     */
    public static IconTextItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View view = layoutInflater.inflate(LayoutIds.iconTextItem, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    public static IconTextItemBinding bind(View view) {
        int id = ViewIds.itemIcon;
        Icon icon = (Icon) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = ViewIds.itemLabel;
            Text textCardTitle = (Text) ViewBindings.findChildViewById(view, id);
            if (textCardTitle != null) {
                // The root is cast only here, after both children were found. A root of another
                // class throws ClassCastException rather than the missing-view message.
                return new IconTextItemBinding(
                        (ConstraintLayout) view,
                        icon,
                        textCardTitle
                );
            }
        }
        // For example, if itemIcon is missing, id still holds itemIcon and the label is never
        // searched.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;

    }
}
