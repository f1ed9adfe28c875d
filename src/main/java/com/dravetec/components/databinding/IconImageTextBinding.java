/*
 * Binds an Icon, an Image and a Text that inflate places straight into a required parent. The
 * parent then acts as the binding root. bind searches the three children in order and throws
 * naming the first one missing.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class IconImageTextBinding implements ViewBinding {
    public final View rootView;
    public final Icon icon;
    public final Image image;
    public final Text text;

    public IconImageTextBinding(View rootView, Icon icon, Image image, Text text) {
        this.rootView = rootView;
        this.icon = icon;
        this.image = image;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The icon is checked first, then the image, then the text; id always holds the most recently
     * searched ID. If only the text is absent, the message names iconImageText.
     */
    public static IconImageTextBinding bind(View rootView) {
        int id = ViewIds.iconImageIcon;
        Icon icon = (Icon) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            // The image reuses imageTextImage, the ID constant ButtonsStackBinding also uses for
            // its image.
            id = ViewIds.imageTextImage;
            Image image = (Image) ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = ViewIds.iconImageText;
                Text text = (Text) ViewBindings.findChildViewById(rootView, id);
                if (text != null) {
                    return new IconImageTextBinding(rootView, icon, image, text);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent is required because the views are inflated into it. Binding the parent means any
     * other children of parent with these IDs can also match.
     */
    public static IconImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.iconImageTextLayout, parent);
        return bind(parent);
    }
}
