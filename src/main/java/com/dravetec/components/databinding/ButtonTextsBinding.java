/*
 * Binds a button, a divider and three text views from the buttonTexts layout, whose root must be a
 * ConstraintLayout. inflate creates the view against parent, optionally attaches it, and passes it
 * to bind. bind resolves the children one by one and stops at the first missing ID, reporting its
 * resource name. The root is stored as both root and content.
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
import com.dravetec.components.text.Text;

public final class ButtonTextsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button button;
    /**
     * Kept as a plain View under ViewIds.divider, so any view type with that ID satisfies bind and
     * no cast can fail.
     */
    public final View divider;
    /**
     * The same object as root.
     */
    public final ConstraintLayout content;
    public final Text firstText;
    public final Text secondText;
    /**
     * Found under ViewIds.text, while the other two use ViewIds.firstText and ViewIds.secondText.
     */
    public final Text thirdText;

    public ButtonTextsBinding(
            ConstraintLayout root,
            Button button,
            View divider,
            ConstraintLayout content,
            Text firstText,
            Text secondText,
            Text thirdText
    ) {
        this.root = root;
        this.button = button;
        this.divider = divider;
        this.content = content;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * The inflated view takes layout params from parent but is added only when attachToParent is
     * true. In that case parent must not be null, because addView is called on it.
     */
    public static ButtonTextsBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View view = layoutInflater.inflate(LayoutIds.buttonTexts, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * The lookup order is button, then divider, then the root cast, then the three texts. Only the
     * first missing view in that order is reported.
     */
    public static ButtonTextsBinding bind(View view) {
        int id = ViewIds.button;
        Button button = (Button)ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                // Casting the root does not touch id. A root of another class throws
                // ClassCastException even though button and divider were already found.
                ConstraintLayout content = (ConstraintLayout)view;
                id = ViewIds.firstText;
                Text firstText = (Text)ViewBindings.findChildViewById(view, id);
                if (firstText != null) {
                    id = ViewIds.secondText;
                    Text secondText = (Text)ViewBindings.findChildViewById(view, id);
                    if (secondText != null) {
                        id = ViewIds.text;
                        Text thirdText = (Text)ViewBindings.findChildViewById(view, id);
                        if (thirdText != null) {
                            return new ButtonTextsBinding(
                                    content,
                                    button,
                                    divider,
                                    content,
                                    firstText,
                                    secondText,
                                    thirdText
                            );
                        }
                    }
                }
            }
        }

        // For example, if button and divider are found but firstText is absent, id holds
        // firstText, so the message names firstText and the last two texts are never searched.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

}
