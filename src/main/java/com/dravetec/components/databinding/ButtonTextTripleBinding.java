/*
 * Binds the button and three text views of the buttonTextTriple layout, whose root must be a
 * ConstraintLayout. inflate creates the layout against parent, adds it only when asked, and calls
 * bind on the new view. bind checks the children in order and throws naming the first missing ID.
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

public final class ButtonTextTripleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button button;
    /**
     * The same instance as root, because bind passes the cast root view for both.
     */
    public final ConstraintLayout content;
    public final Text title;
    /**
     * subtitle1 is found under ViewIds.secondText and subtitle2 under ViewIds.text, while title
     * uses ViewIds.firstText.
     */
    public final Text subtitle1;
    public final Text subtitle2;

    public ButtonTextTripleBinding(
            ConstraintLayout root,
            Button button,
            ConstraintLayout content,
            Text title,
            Text subtitle1,
            Text subtitle2
    ) {
        this.root = root;
        this.button = button;
        this.content = content;
        this.title = title;
        this.subtitle1 = subtitle1;
        this.subtitle2 = subtitle2;
    }

    /**
     * Passing false to inflate lets parent supply layout params without attaching the view. A true
     * attachToParent needs a non-null parent, because addView is called on it.
     */
    public static ButtonTextTripleBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View view = layoutInflater.inflate(LayoutIds.buttonTextTriple, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ButtonTextTripleBinding bind(View view) {
        int id = ViewIds.button;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            // A root that is not a ConstraintLayout fails here with ClassCastException after the
            // button was found, not with the missing-view message.
            ConstraintLayout content = (ConstraintLayout) view;
            id = ViewIds.firstText;
            Text title = (Text) ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = ViewIds.secondText;
                Text subtitle1 = (Text) ViewBindings.findChildViewById(view, id);
                if (subtitle1 != null) {
                    id = ViewIds.text;
                    Text subtitle2 = (Text) ViewBindings.findChildViewById(view, id);
                    if (subtitle2 != null) {
                        return new ButtonTextTripleBinding(
                                content,
                                button,
                                content,
                                title,
                                subtitle1,
                                subtitle2
                        );
                    }
                }
            }
        }
        // For example, if secondText is missing, id still holds secondText and the message names
        // it; ViewIds.text is never looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
