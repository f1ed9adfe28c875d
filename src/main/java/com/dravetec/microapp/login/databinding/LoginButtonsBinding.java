/*
 * Binds the login buttons layout. bind looks up five required descendants by ids from LoginViewIds
 * and throws NullPointerException with the resource name at the first missing one. It then wraps
 * them, with the root cast to ConstraintLayout. Field names do not always match the ids used, so
 * check bind before changing either side.
 */
package com.dravetec.microapp.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.text.Text;
import com.dravetec.components.topBar.TopBar;

public final class LoginButtonsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Text titleText;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Text subtitleText;

    @NonNull
    public final TopBar topBar;

    /**
     * Stores references only; bind is the path that checks each view exists.
     */
    public LoginButtonsBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button primaryButton,
            @NonNull Text titleText,
            @NonNull Button secondaryButton,
            @NonNull Text subtitleText,
            @NonNull TopBar topBar
    ) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
        this.subtitleText = subtitleText;
        this.topBar = topBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoginButtonsBinding bind(@NonNull View view) {
        // One id variable is reused so each error message names exactly the id whose lookup
        // failed.
        int id = com.dravetec.microapp.login.LoginViewIds.mainButtonId;
        // primaryButton is the view with mainButtonId.
        Button primaryButton = ViewBindings.findChildViewById(view, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        id = com.dravetec.microapp.login.LoginViewIds.titleTextId;
        Text titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // secondaryButton comes from loginButtonId, an id other bindings here use for different
        // fields.
        id = com.dravetec.microapp.login.LoginViewIds.loginButtonId;
        Button secondaryButton = ViewBindings.findChildViewById(view, id);
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // subtitleText is bound to footerTextId, not a subtitle id.
        id = com.dravetec.microapp.login.LoginViewIds.footerTextId;
        Text subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // topBar is last, so a missing top bar is reported only when the four views above exist.
        id = com.dravetec.microapp.login.LoginViewIds.topBarId;
        TopBar topBar = ViewBindings.findChildViewById(view, id);
        if (topBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // Casting after all lookups means a non-ConstraintLayout root surfaces as
        // ClassCastException only once every child was found.
        return new LoginButtonsBinding((ConstraintLayout) view, primaryButton, titleText,
            secondaryButton, subtitleText, topBar);
    }
}
