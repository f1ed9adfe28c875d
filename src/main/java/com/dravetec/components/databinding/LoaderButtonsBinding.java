/*
 * Binds two Buttons, two Images, a Loader and three Text views of a layout whose root is a
 * ConstraintLayout, which is also exposed as layout. inflate creates the root detached, optionally
 * adds it to parent, and binds against that root. bind checks eight children in a fixed order and
 * throws naming the first absent one.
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
import com.dravetec.components.image.Image;
import com.dravetec.components.loader.Loader;
import com.dravetec.components.text.Text;

public final class LoaderButtonsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button firstButton;
    public final Image image;
    /**
     * layout holds the same reference as rootView, assigned from the root cast in bind.
     */
    public final ConstraintLayout layout;
    public final Loader loader;
    public final Image secondImage;
    public final Text firstText;
    public final Button secondButton;
    public final Text secondText;
    public final Text thirdText;

    public LoaderButtonsBinding(ConstraintLayout rootView, Button firstButton, Image image, ConstraintLayout layout, Loader loader, Image secondImage, Text firstText, Button secondButton, Text secondText, Text thirdText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.image = image;
        this.layout = layout;
        this.loader = loader;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondButton = secondButton;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * There are eight nested checks, each reassigning id before its search. For example, if
     * loaderView and loaderSecondText are both missing, the search stops at the loader, and id is
     * loaderView at the throw.
     */
    public static LoaderButtonsBinding bind(View rootView) {
        int id = ViewIds.loaderFirstButton;
        Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = ViewIds.loaderImage;
            Image image = (Image) ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                // The root cast is placed after the first button and image are found. If either is
                // missing, a root of another type yields the missing-view error instead of
                // ClassCastException.
                ConstraintLayout layout = (ConstraintLayout) rootView;
                id = ViewIds.loaderView;
                Loader loader = (Loader) ViewBindings.findChildViewById(rootView, id);
                if (loader != null) {
                    id = ViewIds.loaderSecondImage;
                    Image secondImage = (Image) ViewBindings.findChildViewById(rootView, id);
                    if (secondImage != null) {
                        id = ViewIds.loaderFirstText;
                        Text firstText = (Text) ViewBindings.findChildViewById(rootView, id);
                        if (firstText != null) {
                            id = ViewIds.loaderSecondButton;
                            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (secondButton != null) {
                                id = ViewIds.loaderSecondText;
                                Text secondText = (Text) ViewBindings.findChildViewById(rootView, id);
                                if (secondText != null) {
                                    // thirdText is found under sharedText, the ID shared with the
                                    // Text views of ButtonTextBinding, ButtonsStackBinding and
                                    // ImageTextBinding2.
                                    id = ViewIds.sharedText;
                                    Text thirdText = (Text) ViewBindings.findChildViewById(rootView, id);
                                    if (thirdText != null) {
                                        // rootView is cast again here. By this point it already
                                        // passed the same cast above, so this cast cannot fail.
                                        return new LoaderButtonsBinding((ConstraintLayout) rootView, firstButton, image, layout, loader, secondImage, firstText, secondButton, secondText, thirdText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the last searched ID into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passing false lets parent supply only layout params; the root is added separately if
     * requested. A null parent with attachToParent true makes addView throw NullPointerException.
     */
    public static LoaderButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.loaderButtonsLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
