/*
 * Gives typed access to the environment switcher views. inflate expands the layout named by
 * EnvSwitcherLayoutIds, optionally adds it to a parent, then hands it to bind. bind looks up seven
 * required descendants by the ids in EnvSwitcherViewIds and throws NullPointerException with the
 * resource name at the first one not found. It then wraps them, with the root cast to
 * LinearLayout. The constructor only stores references, so the fields are only as non-null as its
 * caller makes them.
 */
package com.dravetec.microapp.env_switcher.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.microapp.env_switcher.lib.EnvSwitcherLayoutIds;
import com.dravetec.microapp.env_switcher.lib.EnvSwitcherViewIds;

public final class EnvSwitcherBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CheckBox debugCheckBox;

    @NonNull
    public final Button applyButton;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final CheckBox stagingCheckBox;

    @NonNull
    public final CheckBox productionCheckBox;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RadioGroup environmentGroup;

    /**
     * Stores the given views without checking them; bind is the path that verifies each one exists
     * before calling this.
     */
    public EnvSwitcherBinding(
            @NonNull LinearLayout root,
            @NonNull CheckBox debugCheckBox,
            @NonNull Button applyButton,
            @NonNull ImageView statusIcon,
            @NonNull CheckBox stagingCheckBox,
            @NonNull CheckBox productionCheckBox,
            @NonNull ProgressBar progressBar,
            @NonNull RadioGroup environmentGroup
    ) {
        this.root = root;
        this.debugCheckBox = debugCheckBox;
        this.applyButton = applyButton;
        this.statusIcon = statusIcon;
        this.stagingCheckBox = stagingCheckBox;
        this.productionCheckBox = productionCheckBox;
        this.progressBar = progressBar;
        this.environmentGroup = environmentGroup;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static EnvSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout parameters from the XML
        // are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EnvSwitcherBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false here so that the inflated layout itself, not the parent, is
        // returned and passed to bind. parent, when given, still supplies layout parameters, and
        // attaching is done by hand afterwards.
        View view = inflater.inflate(EnvSwitcherLayoutIds.layoutId, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static EnvSwitcherBinding bind(@NonNull View view) {
        // Lookups run in this fixed order and stop at the first miss, so the exception reports
        // only that view even if later ones are also absent.
        CheckBox debugCheckBox = ViewBindings.findChildViewById(view, EnvSwitcherViewIds.debugCheckBox);
        if (debugCheckBox == null) {
            // getResourceName turns the numeric id into its package:type/entry name, which makes
            // the message readable.
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(EnvSwitcherViewIds.debugCheckBox));
        }

        Button applyButton = ViewBindings.findChildViewById(view, EnvSwitcherViewIds.applyButton);
        if (applyButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(EnvSwitcherViewIds.applyButton));
        }

        ImageView statusIcon = ViewBindings.findChildViewById(view, EnvSwitcherViewIds.statusIcon);
        if (statusIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(EnvSwitcherViewIds.statusIcon));
        }

        CheckBox stagingCheckBox = ViewBindings.findChildViewById(view, EnvSwitcherViewIds.stagingCheckBox);
        if (stagingCheckBox == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(EnvSwitcherViewIds.stagingCheckBox));
        }

        CheckBox productionCheckBox = ViewBindings.findChildViewById(view, EnvSwitcherViewIds.productionCheckBox);
        if (productionCheckBox == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(EnvSwitcherViewIds.productionCheckBox));
        }

        ProgressBar progressBar = ViewBindings.findChildViewById(view, EnvSwitcherViewIds.progressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(EnvSwitcherViewIds.progressBar));
        }

        RadioGroup environmentGroup = ViewBindings.findChildViewById(view, EnvSwitcherViewIds.environmentGroup);
        if (environmentGroup == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(EnvSwitcherViewIds.environmentGroup));
        }

        // The cast happens after all child checks, so a layout whose root is not a LinearLayout
        // fails with ClassCastException only once every child has been found.
        return new EnvSwitcherBinding(
            (LinearLayout) view,
            debugCheckBox,
            applyButton,
            statusIcon,
            stagingCheckBox,
            productionCheckBox,
            progressBar,
            environmentGroup
        );
    }
}
