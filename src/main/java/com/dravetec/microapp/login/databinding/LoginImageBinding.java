/*
 * Binds the image login layout: a FrameLayout root with a hero image, a ConstraintLayout, email
 * and password inputs, three buttons, two texts and a top bar. bind resolves these ten descendants
 * by LoginViewIds in order and throws NullPointerException with the resource name at the first
 * missing one. It then wraps them, with the root cast to FrameLayout. Several fields take ids
 * whose names differ from theirs, so read bind before renaming either.
 */
package com.dravetec.microapp.login.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;
import com.dravetec.components.text_input.TextInput;
import com.dravetec.components.topBar.TopBar;

public final class LoginImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final Image heroImage;

    @NonNull
    public final ConstraintLayout formLayout;

    @NonNull
    public final TextInput emailInput;

    @NonNull
    public final Text titleText;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Text bodyText;

    @NonNull
    public final TextInput passwordInput;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final TopBar topBar;

    /**
     * Stores the root and ten children without checks; bind supplies them already verified.
     */
    public LoginImageBinding(
            @NonNull FrameLayout root,
            @NonNull Image heroImage,
            @NonNull ConstraintLayout formLayout,
            @NonNull TextInput emailInput,
            @NonNull Text titleText,
            @NonNull Button continueButton,
            @NonNull Button cancelButton,
            @NonNull Text bodyText,
            @NonNull TextInput passwordInput,
            @NonNull Button resetButton,
            @NonNull TopBar topBar
    ) {
        this.root = root;
        this.heroImage = heroImage;
        this.formLayout = formLayout;
        this.emailInput = emailInput;
        this.titleText = titleText;
        this.continueButton = continueButton;
        this.cancelButton = cancelButton;
        this.bodyText = bodyText;
        this.passwordInput = passwordInput;
        this.resetButton = resetButton;
        this.topBar = topBar;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoginImageBinding bind(@NonNull View view) {
        // Reusing id keeps each error message tied to the lookup that failed; heroImage is checked
        // first, so it is reported before any other missing view.
        int id = com.dravetec.microapp.login.LoginViewIds.heroImageId;
        Image heroImage = ViewBindings.findChildViewById(view, id);
        if (heroImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // formLayoutId also appears in LoginFormBinding, where it names that layout's
        // ConstraintLayout.
        id = com.dravetec.microapp.login.LoginViewIds.formLayoutId;
        ConstraintLayout formLayout = ViewBindings.findChildViewById(view, id);
        if (formLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // emailInputId matches LoginFormBinding, whereas LoginTopBarBinding reads its emailInput
        // from emailFieldId.
        id = com.dravetec.microapp.login.LoginViewIds.emailInputId;
        TextInput emailInput = ViewBindings.findChildViewById(view, id);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // titleText is read from subtitleTextId, not titleTextId; the layout must carry a Text
        // under the subtitle id.
        id = com.dravetec.microapp.login.LoginViewIds.subtitleTextId;
        Text titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // continueButton uses continueButtonId, which no other binding here looks up.
        id = com.dravetec.microapp.login.LoginViewIds.continueButtonId;
        Button continueButton = ViewBindings.findChildViewById(view, id);
        if (continueButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // cancelButton is the view under loginButtonId, the same id LoginTopBarBinding binds as
        // loginButton.
        id = com.dravetec.microapp.login.LoginViewIds.loginButtonId;
        Button cancelButton = ViewBindings.findChildViewById(view, id);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // bodyTextId is used only here; LoginScrollBinding fills its bodyText from
        // descriptionTextId instead.
        id = com.dravetec.microapp.login.LoginViewIds.bodyTextId;
        Text bodyText = ViewBindings.findChildViewById(view, id);
        if (bodyText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // passwordInputId is shared with LoginFormBinding's passwordInput.
        id = com.dravetec.microapp.login.LoginViewIds.passwordInputId;
        TextInput passwordInput = ViewBindings.findChildViewById(view, id);
        if (passwordInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // resetButton uses resetButtonId, looked up only by this binding.
        id = com.dravetec.microapp.login.LoginViewIds.resetButtonId;
        Button resetButton = ViewBindings.findChildViewById(view, id);
        if (resetButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // topBar is checked last, so its absence is reported only when the nine views above exist.
        id = com.dravetec.microapp.login.LoginViewIds.topBarId;
        TopBar topBar = ViewBindings.findChildViewById(view, id);
        if (topBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // The FrameLayout cast on the root happens after every child lookup, so a wrong root type
        // throws ClassCastException only then.
        return new LoginImageBinding((FrameLayout) view, heroImage, formLayout, emailInput,
            titleText, continueButton, cancelButton, bodyText, passwordInput, resetButton, topBar);
    }
}
