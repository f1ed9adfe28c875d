/*
 * Binds the login form layout: a FrameLayout root holding a guideline, a ConstraintLayout, two
 * text inputs, two buttons, a remember checkbox and four text views. bind resolves those eleven
 * descendants by LoginViewIds in a fixed order and throws NullPointerException with the resource
 * name at the first missing one. It then builds the binding with the root cast to FrameLayout.
 * Lookups search the whole subtree, so where a view is nested does not change how it is found.
 */
package com.dravetec.microapp.login.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.checkbox.CheckboxComponent;
import com.dravetec.components.text.Text;
import com.dravetec.components.text_input.TextInput;

public final class LoginFormBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final CheckboxComponent rememberCheckbox;

    @NonNull
    public final ConstraintLayout formLayout;

    @NonNull
    public final Text titleText;

    @NonNull
    public final TextInput emailInput;

    @NonNull
    public final Text subtitleText;

    @NonNull
    public final Text helperText;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final TextInput passwordInput;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Text footerText;

    /**
     * Takes all twelve views in the order bind passes them and stores them unchecked.
     */
    public LoginFormBinding(
            @NonNull FrameLayout root,
            @NonNull Guideline guideline,
            @NonNull CheckboxComponent rememberCheckbox,
            @NonNull ConstraintLayout formLayout,
            @NonNull Text titleText,
            @NonNull TextInput emailInput,
            @NonNull Text subtitleText,
            @NonNull Text helperText,
            @NonNull Button primaryButton,
            @NonNull TextInput passwordInput,
            @NonNull Button secondaryButton,
            @NonNull Text footerText
    ) {
        this.root = root;
        this.guideline = guideline;
        this.rememberCheckbox = rememberCheckbox;
        this.formLayout = formLayout;
        this.titleText = titleText;
        this.emailInput = emailInput;
        this.subtitleText = subtitleText;
        this.helperText = helperText;
        this.primaryButton = primaryButton;
        this.passwordInput = passwordInput;
        this.secondaryButton = secondaryButton;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Each lookup reuses id so the thrown message names the id that failed; reordering steps
     * changes which missing view is reported first.
     */
    @NonNull
    public static LoginFormBinding bind(@NonNull View view) {
        // The Guideline is only a layout helper, yet it is still required: removing it from the
        // XML makes bind throw.
        int id = com.dravetec.microapp.login.LoginViewIds.guidelineId;
        Guideline guideline = ViewBindings.findChildViewById(view, id);
        if (guideline == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // rememberCheckbox must be a CheckboxComponent; another view type under this id fails with
        // ClassCastException at the assignment.
        id = com.dravetec.microapp.login.LoginViewIds.rememberCheckboxId;
        CheckboxComponent rememberCheckbox = ViewBindings.findChildViewById(view, id);
        if (rememberCheckbox == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // formLayout is a ConstraintLayout found below the FrameLayout root, separate from the
        // root itself.
        id = com.dravetec.microapp.login.LoginViewIds.formLayoutId;
        ConstraintLayout formLayout = ViewBindings.findChildViewById(view, id);
        if (formLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // titleTextId is shared with LoginButtonsBinding and LoginTopBarBinding, which bind it to
        // their own titleText.
        id = com.dravetec.microapp.login.LoginViewIds.titleTextId;
        Text titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        id = com.dravetec.microapp.login.LoginViewIds.emailInputId;
        TextInput emailInput = ViewBindings.findChildViewById(view, id);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        id = com.dravetec.microapp.login.LoginViewIds.subtitleTextId;
        Text subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // helperText comes from helperTextId, unlike LoginTopBarBinding where helperText is bound
        // to footerTextId.
        id = com.dravetec.microapp.login.LoginViewIds.helperTextId;
        Text helperText = ViewBindings.findChildViewById(view, id);
        if (helperText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // primaryButton here uses primaryButtonId, while LoginButtonsBinding fills its
        // primaryButton from mainButtonId.
        id = com.dravetec.microapp.login.LoginViewIds.primaryButtonId;
        Button primaryButton = ViewBindings.findChildViewById(view, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // passwordInput, like emailInput, is a TextInput component looked up by its own id.
        id = com.dravetec.microapp.login.LoginViewIds.passwordInputId;
        TextInput passwordInput = ViewBindings.findChildViewById(view, id);
        if (passwordInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // secondaryButton uses secondaryButtonId here; LoginButtonsBinding takes its
        // secondaryButton from loginButtonId.
        id = com.dravetec.microapp.login.LoginViewIds.secondaryButtonId;
        Button secondaryButton = ViewBindings.findChildViewById(view, id);
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // footerTextId feeds footerText here but other fields in the buttons, scroll and top bar
        // bindings.
        id = com.dravetec.microapp.login.LoginViewIds.footerTextId;
        Text footerText = ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // The root cast to FrameLayout comes last, so a wrong root type is reported only after all
        // eleven children were found.
        return new LoginFormBinding((FrameLayout) view, guideline, rememberCheckbox, formLayout,
            titleText, emailInput, subtitleText, helperText, primaryButton, passwordInput,
            secondaryButton, footerText);
    }
}
