/*
 * Binds the icon, button, text views and image of a layout whose root is a ConstraintLayout, and
 * exposes that root with its own type through getRoot. inflate builds the layout detached, adds it
 * to parent only on request, and always binds against the new root rather than the parent. bind
 * checks seven children in a fixed order and throws, naming the first one absent.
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
import com.dravetec.components.button.Button;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class ConstraintIconButtonBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts its argument, so bind expects this layout's
     * root.
     */
    public final ConstraintLayout rootView;
    public final Icon icon;
    public final Button button;
    public final Text firstText;
    public final Text secondText;
    public final Image image;
    public final Text thirdText;
    public final Text fourthText;

    public ConstraintIconButtonBinding(ConstraintLayout rootView, Icon icon, Button button, Text firstText, Text secondText, Image image, Text thirdText, Text fourthText) {
        this.rootView = rootView;
        this.icon = icon;
        this.button = button;
        this.firstText = firstText;
        this.secondText = secondText;
        this.image = image;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * The covariant return type lets callers use ConstraintLayout methods on the root without
     * casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * There are seven nested checks, each reassigning id before its search. For example, if
     * firstText and image are both missing, id is constraintFirstText at the throw, because
     * nothing after the first miss is searched.
     */
    public static ConstraintIconButtonBinding bind(View rootView) {
        int id = ViewIds.constraintIcon;
        Icon icon = (Icon) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.constraintButton;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ViewIds.constraintFirstText;
                Text firstText = (Text) ViewBindings.findChildViewById(rootView, id);
                if (firstText != null) {
                    id = ViewIds.constraintSecondText;
                    Text secondText = (Text) ViewBindings.findChildViewById(rootView, id);
                    if (secondText != null) {
                        id = ViewIds.constraintImage;
                        Image image = (Image) ViewBindings.findChildViewById(rootView, id);
                        if (image != null) {
                            id = ViewIds.constraintThirdText;
                            Text thirdText = (Text) ViewBindings.findChildViewById(rootView, id);
                            if (thirdText != null) {
                                id = ViewIds.constraintFourthText;
                                Text fourthText = (Text) ViewBindings.findChildViewById(rootView, id);
                                if (fourthText != null) {
                                    // The root cast happens only after every child was found. A
                                    // root of another type therefore fails with ClassCastException
                                    // only when all seven children are present.
                                    return new ConstraintIconButtonBinding((ConstraintLayout) rootView, icon, button, firstText, secondText, image, thirdText, fourthText);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passing false lets the inflater use parent only for layout params. Adding the view
     * afterwards attaches it while bind still receives the layout's own root. With attachToParent
     * true, parent must be non-null or addView throws NullPointerException.
     */
    public static ConstraintIconButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.constraintIconButtonLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
