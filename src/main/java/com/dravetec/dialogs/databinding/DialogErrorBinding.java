/*
 * Binds the error dialog's root LinearLayout and its seven child views by id, once, into public
 * final fields. bind looks up each id under the given root, stops at the first one that is
 * missing, and casts the found views by position into the private constructor. getRoot returns the
 * root for whoever attaches the binding.
 */
package com.dravetec.dialogs.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.text.Text;
import com.welvator.amcfullepisodes.R;

/**
 * View binding for the error dialog layout.
 */
public final class DialogErrorBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView close;
    public final ImageView logo;
    public final Text title;
    public final Text message;
    public final Button actionButton;
    public final Button secondButton;
    public final Text supportLink;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private DialogErrorBinding(LinearLayout root, ImageView close, ImageView logo, Text title, Text message,
                               Button actionButton, Button secondButton, Text supportLink) {
        this.root = root;
        this.close = close;
        this.logo = logo;
        this.title = title;
        this.message = message;
        this.actionButton = actionButton;
        this.secondButton = secondButton;
        this.supportLink = supportLink;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogErrorBinding bind(View view) {
        // Order matters: views[i] is cast by its index in the constructor call below, so a new
        // view goes into both places at the same position.
        int[] ids = {R.id.close, R.id.logo, R.id.title, R.id.message, R.id.action_button, R.id.second_button, R.id.support_link};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                // The message carries the full resource name of the first id that could not be
                // found.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The root itself must be a LinearLayout; any other root type throws ClassCastException
        // here.
        return new DialogErrorBinding((LinearLayout) view, (ImageView) views[0], (ImageView) views[1], (Text) views[2],
            (Text) views[3], (Button) views[4], (Button) views[5], (Text) views[6]);
    }
}
