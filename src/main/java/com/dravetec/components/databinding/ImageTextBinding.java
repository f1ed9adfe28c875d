/*
 * Gives typed access to the image_text layout's image, title and description, with its root cast
 * to ConstraintLayout. inflate creates the view without attaching it, adds it to the parent if
 * asked, and binds it. bind checks image, then title, then description, and throws a
 * NullPointerException naming the first one not found.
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
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class ImageTextBinding implements ViewBinding {
    public final Text description;
    public final Image image;
    public final ConstraintLayout root;
    public final Text title;

    /**
     * title and description are both Text, so their order must match what bind passes:
     * image_text_title first, then image_text_description.
     */
    public ImageTextBinding(final ConstraintLayout root, final Image image, final Text title, final Text description) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public static ImageTextBinding bind(final View view) {
        // Each branch throws with its own id constant, giving the same first-missing-view report
        // as a single reassigned id would.
        final int imageId = ViewIds.image_text_image;
        final Image image = (Image)ViewBindings.findChildViewById(view, imageId);
        if (image != null) {
            final int titleId = ViewIds.image_text_title;
            final Text text = (Text)ViewBindings.findChildViewById(view, titleId);
            if (text != null) {
                final int descriptionId = ViewIds.image_text_description;
                final Text text2 = (Text)ViewBindings.findChildViewById(view, descriptionId);
                if (text2 != null) {
                    // Casting after the lookups means a non-ConstraintLayout root fails with
                    // ClassCastException only once all children exist.
                    return new ImageTextBinding((ConstraintLayout)view, image, text, text2);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(descriptionId)));
            }
            else {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(titleId)));
            }
        }
        else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(imageId)));
        }
    }

    public static ImageTextBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflated detached; when attachToParent is true it is added to viewGroup, which must then be non-null.
        final View root = layoutInflater.inflate(LayoutIds.image_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Binds the new root, which also becomes getRoot's value.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
