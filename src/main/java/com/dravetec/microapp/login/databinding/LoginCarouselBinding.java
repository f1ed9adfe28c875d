/*
 * Binds the carousel login layout. bind finds a button, a ViewPager2 and a caption by LoginViewIds
 * and throws NullPointerException naming the first missing id. It then wraps them, with the root
 * cast to ConstraintLayout.
 */
package com.dravetec.microapp.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dravetec.components.button.Button;
import com.dravetec.components.text.Text;

public final class LoginCarouselBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button backButton;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final Text captionText;

    /**
     * Stores references only; callers are expected to go through bind, which checks each view.
     */
    public LoginCarouselBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button backButton,
            @NonNull ViewPager2 pager,
            @NonNull Text captionText
    ) {
        this.root = root;
        this.backButton = backButton;
        this.pager = pager;
        this.captionText = captionText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoginCarouselBinding bind(@NonNull View view) {
        // backButton is the view with carouselButtonId; checks run in this order and stop at the
        // first miss.
        int id = com.dravetec.microapp.login.LoginViewIds.carouselButtonId;
        Button backButton = ViewBindings.findChildViewById(view, id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // pager is fetched as ViewPager2; a view of another type under this id fails with
        // ClassCastException at the assignment rather than with the missing-view error.
        id = com.dravetec.microapp.login.LoginViewIds.pagerId;
        ViewPager2 pager = ViewBindings.findChildViewById(view, id);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        id = com.dravetec.microapp.login.LoginViewIds.captionTextId;
        Text captionText = ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
        }

        // A root that is not a ConstraintLayout throws ClassCastException here, after all three
        // children were found.
        return new LoginCarouselBinding((ConstraintLayout) view, backButton, pager, captionText);
    }
}
