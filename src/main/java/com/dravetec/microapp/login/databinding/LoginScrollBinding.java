/*
 * Binds the scrolling login layout, whose root is a NestedScrollView, to a hero image, an action
 * button, a ListComponent and five Text views. bind resolves the eight descendants by LoginViewIds
 * in a fixed order and throws NullPointerException with the resource name at the first missing
 * one. It then wraps them, with the root cast. Most Text fields are bound to ids with other names,
 * listed at each lookup.
 */
package com.dravetec.microapp.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.image.Image;
import com.dravetec.components.list.ListComponent;
import com.dravetec.components.text.Text;

public final class LoginScrollBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final Image heroImage;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final Text titleText;

    @NonNull
    public final ListComponent itemList;

    @NonNull
    public final Text bodyText;

    @NonNull
    public final Text footerText;

    @NonNull
    public final Text captionText;

    @NonNull
    public final Text legalText;

    /**
     * Stores references only; the nine views arrive from bind already checked.
     */
    public LoginScrollBinding(
            @NonNull NestedScrollView root,
            @NonNull Image heroImage,
            @NonNull Button actionButton,
            @NonNull Text titleText,
            @NonNull ListComponent itemList,
            @NonNull Text bodyText,
            @NonNull Text footerText,
            @NonNull Text captionText,
            @NonNull Text legalText
    ) {
        this.root = root;
        this.heroImage = heroImage;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.itemList = itemList;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.captionText = captionText;
        this.legalText = legalText;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static LoginScrollBinding bind(@NonNull View view) {
        // heroImageId is shared with LoginImageBinding; the reused id variable makes each error
        // name the failing lookup.
        int id = com.dravetec.microapp.login.LoginViewIds.heroImageId;
        Image heroImage = ViewBindings.findChildViewById(view, id);
        if (heroImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        id = com.dravetec.microapp.login.LoginViewIds.actionButtonId;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // titleText is the Text under headlineTextId.
        id = com.dravetec.microapp.login.LoginViewIds.headlineTextId;
        Text titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // itemList must be a ListComponent; a different view type under this id fails with
        // ClassCastException at assignment.
        id = com.dravetec.microapp.login.LoginViewIds.itemListId;
        ListComponent itemList = ViewBindings.findChildViewById(view, id);
        if (itemList == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // bodyText is read from descriptionTextId.
        id = com.dravetec.microapp.login.LoginViewIds.descriptionTextId;
        Text bodyText = ViewBindings.findChildViewById(view, id);
        if (bodyText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // footerText is read from noteTextId, not footerTextId.
        id = com.dravetec.microapp.login.LoginViewIds.noteTextId;
        Text footerText = ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // captionText is the view under footerTextId, so the field called footerText and the id
        // called footerTextId point at different views.
        id = com.dravetec.microapp.login.LoginViewIds.footerTextId;
        Text captionText = ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // legalText is checked last; its absence is reported only when the seven views above were
        // found.
        id = com.dravetec.microapp.login.LoginViewIds.legalTextId;
        Text legalText = ViewBindings.findChildViewById(view, id);
        if (legalText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // Casting the root to NestedScrollView after the lookups means a wrong root type surfaces
        // as ClassCastException only after every child exists.
        return new LoginScrollBinding((NestedScrollView) view, heroImage, actionButton, titleText,
            itemList, bodyText, footerText, captionText, legalText);
    }
}
