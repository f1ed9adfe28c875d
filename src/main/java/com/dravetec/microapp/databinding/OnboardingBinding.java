/*
 * Wraps an already inflated onboarding ConstraintLayout holding an action, an image and nested
 * lists. No inflate method exists here; callers pass the inflated root to bind. bind resolves the
 * action, image and lists in that order and either builds the binding or throws with the first
 * missing id's resource name.
 */
package com.dravetec.microapp.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.action.OnboardingAction;
import com.dravetec.components.image.Image;
import com.dravetec.components.list_of_lists.mobile.ListOfLists;
import com.dravetec.microapp.AppIds;

/**
 * View binding implementation for the onboarding view.
 *
 * @see ViewBinding
 * @see ConstraintLayout
 */
public final class OnboardingBinding implements ViewBinding {

    /**
     * Fields are declared in a different order from the constructor's parameters, which take root
     * first.
     */
    public final OnboardingAction action;
    public final Image image;
    public final ListOfLists lists;
    public final ConstraintLayout root;

    public OnboardingBinding(ConstraintLayout root, OnboardingAction action, Image image, ListOfLists lists) {
        this.root = root;
        this.action = action;
        this.image = image;
        this.lists = lists;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static OnboardingBinding bind(View view) {
        // If the action and image are both missing, the message names ACTION, because id is
        // reassigned just before each lookup and the chain stops at the first null.
        int id = AppIds.ACTION;
        OnboardingAction action = (OnboardingAction) ViewBindings.findChildViewById(view, id);
        if (action != null) {
            id = AppIds.IMAGE;
            Image image = (Image) ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = AppIds.LIST_OF_LISTS;
                ListOfLists lists = (ListOfLists) ViewBindings.findChildViewById(view, id);
                if (lists != null) {
                    // The root cast to ConstraintLayout happens only after all three children are
                    // found.
                    return new OnboardingBinding((ConstraintLayout) view, action, image, lists);
                }
            }
        }

        // id holds the first view that could not be found
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
