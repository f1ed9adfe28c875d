/*
 * Binds a list screen layout whose root is a ConstraintLayout: bind looks up nine child views by
 * id, requires eight of them and stores them in public final fields. Required lookups run in a
 * fixed order, and the first missing one ends bind with a NullPointerException naming that view's
 * resource. Instances come from bind on an already inflated view or from the constructor directly.
 */
package com.dravetec.microapp.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.icon.Icon;
import com.dravetec.components.list.ListComponent;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.AppIds;

public final class ListScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Icon iconView;
    /**
     * Can hold null, because bind stores whatever the closeButton lookup returns.
     */
    public final Button closeButton;
    public final ListComponent itemList;
    public final NestedScrollView scrollView;
    public final Text bodyText;
    public final Text secondaryText;
    public final Button actionButton;
    /**
     * Filled from the view with id AppIds.titleText.
     */
    public final Text footerText;
    public final Text captionText;

    public ListScreenBinding(ConstraintLayout root, Icon iconView, Button closeButton, ListComponent itemList, NestedScrollView scrollView, Text bodyText, Text secondaryText, Button actionButton, Text footerText, Text captionText) {
        this.rootView = root;
        this.iconView = iconView;
        this.closeButton = closeButton;
        this.itemList = itemList;
        this.scrollView = scrollView;
        this.bodyText = bodyText;
        this.secondaryText = secondaryText;
        this.actionButton = actionButton;
        this.footerText = footerText;
        this.captionText = captionText;
    }

    /**
     * The closeButton lookup does not write id, so after it id still holds AppIds.iconView until
     * the itemList step sets it; an error message therefore never names closeButton.
     */
    public static ListScreenBinding bind(View rootView) {
        int id = AppIds.iconView;
        Icon icon = (Icon) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            // The close button is optional, so it is not null-checked.
            Button button = (Button) ViewBindings.findChildViewById(rootView, AppIds.closeButton);
            id = AppIds.itemList;
            ListComponent listComponent = (ListComponent) ViewBindings.findChildViewById(rootView, id);
            if (listComponent != null) {
                id = AppIds.scrollView;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                if (nestedScrollView != null) {
                    id = AppIds.bodyText;
                    Text text = (Text) ViewBindings.findChildViewById(rootView, id);
                    if (text != null) {
                        id = AppIds.secondaryText;
                        Text text2 = (Text) ViewBindings.findChildViewById(rootView, id);
                        if (text2 != null) {
                            id = AppIds.actionButton;
                            Button button2 = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (button2 != null) {
                                id = AppIds.titleText;
                                Text text3 = (Text) ViewBindings.findChildViewById(rootView, id);
                                if (text3 != null) {
                                    id = AppIds.captionText;
                                    Text text4 = (Text) ViewBindings.findChildViewById(rootView, id);
                                    if (text4 != null) {
                                        // The root is cast to ConstraintLayout only here, after
                                        // every required lookup succeeds; another root type throws
                                        // ClassCastException.
                                        return new ListScreenBinding((ConstraintLayout) rootView, icon, button, listComponent, nestedScrollView, text, text2, button2, text3, text4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a required lookup returned null. For example, with icon, itemList and
        // scrollView present but bodyText absent, id is AppIds.bodyText and the message carries
        // that resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
