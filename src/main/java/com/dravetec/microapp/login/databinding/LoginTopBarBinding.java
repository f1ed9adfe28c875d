/*
 * Binds the top-bar login layout. bind looks up seven required descendants (three Text views, an
 * email TextInput, two buttons and a TopBar) by LoginViewIds in a fixed order and throws
 * NullPointerException with the resource name at the first missing one. It then wraps them, with
 * the root cast to ConstraintLayout. Two fields come from ids with other names, noted at their
 * lookups.
 */
package com.dravetec.microapp.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.text.Text;
import com.dravetec.components.text_input.TextInput;
import com.dravetec.components.topBar.TopBar;

public final class LoginTopBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Text titleText;

    @NonNull
    public final TextInput emailInput;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final Button signUpButton;

    @NonNull
    public final Text headerText;

    @NonNull
    public final Text helperText;

    @NonNull
    public final TopBar topBar;

    /**
     * Stores the root and seven children unchecked; bind is the path that verifies them.
     */
    public LoginTopBarBinding(
            @NonNull ConstraintLayout root,
            @NonNull Text titleText,
            @NonNull TextInput emailInput,
            @NonNull Button loginButton,
            @NonNull Button signUpButton,
            @NonNull Text headerText,
            @NonNull Text helperText,
            @NonNull TopBar topBar
    ) {
        this.root = root;
        this.titleText = titleText;
        this.emailInput = emailInput;
        this.loginButton = loginButton;
        this.signUpButton = signUpButton;
        this.headerText = headerText;
        this.helperText = helperText;
        this.topBar = topBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoginTopBarBinding bind(@NonNull View view) {
        // titleText is checked first, and the reused id variable makes each thrown message name
        // the lookup that failed.
        int id = com.dravetec.microapp.login.LoginViewIds.titleTextId;
        Text titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // emailInput comes from emailFieldId, whereas LoginFormBinding and LoginImageBinding use
        // emailInputId.
        id = com.dravetec.microapp.login.LoginViewIds.emailFieldId;
        TextInput emailInput = ViewBindings.findChildViewById(view, id);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // loginButtonId is also bound in LoginButtonsBinding as secondaryButton and in
        // LoginImageBinding as cancelButton.
        id = com.dravetec.microapp.login.LoginViewIds.loginButtonId;
        Button loginButton = ViewBindings.findChildViewById(view, id);
        if (loginButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // signUpButtonId is looked up only by this binding.
        id = com.dravetec.microapp.login.LoginViewIds.signUpButtonId;
        Button signUpButton = ViewBindings.findChildViewById(view, id);
        if (signUpButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        id = com.dravetec.microapp.login.LoginViewIds.headerTextId;
        Text headerText = ViewBindings.findChildViewById(view, id);
        if (headerText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // helperText is the view under footerTextId, not a helper id; LoginFormBinding binds
        // helperTextId separately.
        id = com.dravetec.microapp.login.LoginViewIds.footerTextId;
        Text helperText = ViewBindings.findChildViewById(view, id);
        if (helperText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // topBar is checked last, so it is reported missing only when the six views above exist.
        id = com.dravetec.microapp.login.LoginViewIds.topBarId;
        TopBar topBar = ViewBindings.findChildViewById(view, id);
        if (topBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // The ConstraintLayout cast on the root runs after every lookup, so a wrong root type
        // throws ClassCastException only then.
        return new LoginTopBarBinding((ConstraintLayout) view, titleText, emailInput, loginButton,
            signUpButton, headerText, helperText, topBar);
    }
}
