/*
 * Wraps an already inflated ConstraintLayout that holds an image, a list component, a button and a
 * text. There is no inflate method here, so the caller inflates the layout and passes its root to
 * bind. bind checks the four ids in the order image, list, button, text and stops at the first one
 * missing.
 */
package com.dravetec.microapp.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.image.Image;
import com.dravetec.components.list.ListComponent;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.AppIds;

/**
 * View binding implementation for an image, a list, a button and a text.
 *
 * @see ConstraintLayout
 */
public final class ImageListButtonBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Image image;
    /**
     * The list child found under LIST_COMPONENT.
     */
    public final ListComponent component;
    public final Button button;
    public final Text text;

    public ImageListButtonBinding(ConstraintLayout root, Image image, ListComponent component, Button button, Text text) {
        this.root = root;
        this.image = image;
        this.component = component;
        this.button = button;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ImageListButtonBinding bind(View view) {
        // The lookup order decides which id is reported when several are missing. With both the
        // image and the text absent, the error names IMAGE because the search stops there.
        int id = AppIds.IMAGE;
        Image image = (Image) ViewBindings.findChildViewById(view, id);
        if (image != null) {
            id = AppIds.LIST_COMPONENT;
            ListComponent component = (ListComponent) ViewBindings.findChildViewById(view, id);
            if (component != null) {
                id = AppIds.BUTTON;
                Button button = (Button) ViewBindings.findChildViewById(view, id);
                if (button != null) {
                    id = AppIds.TEXT;
                    Text text = (Text) ViewBindings.findChildViewById(view, id);
                    if (text != null) {
                        // view is cast to ConstraintLayout only after all four children are found.
                        // A root of another type therefore throws ClassCastException only when
                        // every child is present.
                        return new ImageListButtonBinding((ConstraintLayout)view, image, component, button, text);
                    }
                }
            }
        }
        // id holds the first view that could not be found
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
