/*
 * Binds the views of the buttonFlow layout, whose root must be a ConstraintLayout. inflate creates
 * the layout against parent without attaching it, optionally adds it, and passes the new view to
 * bind. bind finds each required child by ID and fails on the first one that is missing. The
 * resulting binding exposes the root twice, as root and as container, because bind uses the same
 * cast view for both.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.badge.Badge;
import com.dravetec.components.button.Button;
import com.dravetec.components.progress_view.ProgressBar;
import com.dravetec.components.subheadings.Subheadings;
import com.dravetec.components.text.EllipsizedText;
import com.dravetec.components.text.Text;

public final class ButtonFlowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final com.dravetec.components.button.Button button;
    public final Flow buttons;
    public final EllipsizedText ellipsizedText;
    /**
     * The same object as root.
     */
    public final ConstraintLayout container;
    public final ProgressBar progressBar;
    /**
     * Found under ViewIds.buttonFlowTitle rather than an ID tied to the progress bar.
     */
    public final Text progressText;
    public final Subheadings subheadings;
    public final Badge badge;

    public ButtonFlowBinding(
            ConstraintLayout root,
            com.dravetec.components.button.Button button,
            Flow buttons,
            EllipsizedText ellipsizedText,
            ConstraintLayout container,
            ProgressBar progressBar,
            Text progressText,
            Subheadings subheadings,
            Badge badge
    ) {
        this.root = root;
        this.button = button;
        this.buttons = buttons;
        this.ellipsizedText = ellipsizedText;
        this.container = container;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.subheadings = subheadings;
        this.badge = badge;
    }

    /**
     * Inflating with attachToRoot false still lets a non-null parent supply the root's layout
     * params, while leaving the decision to add it to this method. parent must be non-null when
     * attachToParent is true, since addView is called on it directly. bind runs on the inflated
     * view, so root is the layout's own root, not parent.
     */
    public static ButtonFlowBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View view = layoutInflater.inflate(LayoutIds.buttonFlow, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    public static ButtonFlowBinding bind(View view) {
        // id tracks the current lookup so the exception at the end can name the first one that is
        // missing.
        int id = ViewIds.buttonFlowButton;
        com.dravetec.components.button.Button button = (com.dravetec.components.button.Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ViewIds.buttonFlow;
            Flow buttons = (Flow) ViewBindings.findChildViewById(view, id);
            if (buttons != null) {
                id = ViewIds.ellipsizedText;
                EllipsizedText ellipsizedText = (EllipsizedText) ViewBindings.findChildViewById(view, id);
                if (ellipsizedText != null) {
                    // This cast sits between lookups and does not change id. A root that is not a
                    // ConstraintLayout therefore fails with ClassCastException, not with the
                    // missing-view message.
                    ConstraintLayout container = (ConstraintLayout) view;
                    id = ViewIds.buttonFlowProgress;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (progressBar != null) {
                        id = ViewIds.buttonFlowTitle;
                        Text progressText = (Text) ViewBindings.findChildViewById(view, id);
                        if (progressText != null) {
                            id = ViewIds.buttonFlowSubheadings;
                            Subheadings subheadings = (Subheadings) ViewBindings.findChildViewById(view, id);
                            if (subheadings != null) {
                                id = ViewIds.badge;
                                Badge badge = (Badge) ViewBindings.findChildViewById(view, id);
                                if (badge != null) {
                                    // container is passed for both the root and container
                                    // parameters.
                                    return new ButtonFlowBinding(
                                            container,
                                            button,
                                            buttons,
                                            ellipsizedText,
                                            container,
                                            progressBar,
                                            progressText,
                                            subheadings,
                                            badge
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the ID left by the failed lookup. For example, if
        // buttonFlowSubheadings is missing, the button, flow, text and progress views were all
        // found and that ID is reported.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
