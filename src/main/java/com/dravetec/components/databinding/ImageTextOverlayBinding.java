/*
 * Binds the image_text_overlay layout, whose root is a ConstraintLayout, to two inner
 * ConstraintLayouts, two Image views and two Text views. inflate builds the root detached,
 * attaches it on request and calls bind on it. bind looks up six ids in order and on the first
 * miss throws a NullPointerException naming that id. Otherwise it casts the root and builds the
 * binding.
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

public final class ImageTextOverlayBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Holds the view found under overlay_bottom_layout, while topLayout holds overlay_top_layout.
     */
    public final ConstraintLayout btnContainerExpanded;
    /**
     * Bound to overlay_icon; image is bound to overlay_image.
     */
    public final Image icon;
    public final Image image;
    public final Text subtitle;
    public final Text title;
    public final ConstraintLayout topLayout;

    /**
     * Three pairs of parameters share a type, so the order top then bottom layout, image before
     * title, and icon before subtitle must match bind's call or views will be silently swapped.
     */
    public ImageTextOverlayBinding(final ConstraintLayout rootView, final ConstraintLayout topLayout, final ConstraintLayout btnContainerExpanded, final Image image, final Text title, final Image icon, final Text subtitle) {
        this.root = rootView;
        this.topLayout = topLayout;
        this.btnContainerExpanded = btnContainerExpanded;
        this.image = image;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    public static ImageTextOverlayBinding bind(final View view) {
        // id follows the current lookup; e.g. if everything up to overlay_title is found but
        // overlay_icon is not, the exception names overlay_icon.
        int id = ViewIds.overlay_top_layout;
        final ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = ViewIds.overlay_bottom_layout;
            final ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
            if (constraintLayout2 != null) {
                id = ViewIds.overlay_image;
                final Image image = (Image)ViewBindings.findChildViewById(view, id);
                if (image != null) {
                    id = ViewIds.overlay_title;
                    final Text text = (Text)ViewBindings.findChildViewById(view, id);
                    if (text != null) {
                        id = ViewIds.overlay_icon;
                        final Image image2 = (Image)ViewBindings.findChildViewById(view, id);
                        if (image2 != null) {
                            id = ViewIds.overlay_subtitle;
                            final Text text2 = (Text)ViewBindings.findChildViewById(view, id);
                            if (text2 != null) {
                                // The root cast comes last, so a root of another type fails with
                                // ClassCastException even though every child was found.
                                return new ImageTextOverlayBinding((ConstraintLayout)view, constraintLayout, constraintLayout2, image, text, image2, text2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ImageTextOverlayBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // The parent only supplies layout params here; when attachToParent is true the view is added
        // explicitly, so viewGroup must then be non-null.
        final View root = layoutInflater.inflate(LayoutIds.image_text_overlay, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
