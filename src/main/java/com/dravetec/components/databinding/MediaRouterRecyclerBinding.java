/*
 * Binds a MediaRouteButton, two Images, a Guideline, a RecyclerView and a Text of a layout whose
 * root is a ConstraintLayout. inflate creates the root detached, optionally adds it to parent, and
 * binds against that root. bind checks six children in a fixed order and throws naming the first
 * one it cannot find.
 */
package com.dravetec.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.LayoutIds;
import com.dravetec.components.ViewIds;
import com.dravetec.components.image.Image;
import com.dravetec.components.text.Text;

public final class MediaRouterRecyclerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * This field uses the androidx mediarouter MediaRouteButton, so the layout must declare that
     * class under mediaRouteButton or the cast fails.
     */
    public final MediaRouteButton castToDevice;
    public final Image image;
    /**
     * The Guideline is a required lookup, so the layout must give it the mediaRouteGuideline ID
     * even though it has no visible content.
     */
    public final Guideline guideline;
    /**
     * The RecyclerView is only located here; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView itemsList;
    public final Image mvpdLogo;
    public final Text signIn;

    public MediaRouterRecyclerBinding(ConstraintLayout rootView, MediaRouteButton castToDevice, Image image, Guideline guideline, RecyclerView itemsList, Image mvpdLogo, Text signIn) {
        this.rootView = rootView;
        this.castToDevice = castToDevice;
        this.image = image;
        this.guideline = guideline;
        this.itemsList = itemsList;
        this.mvpdLogo = mvpdLogo;
        this.signIn = signIn;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each check runs only if the previous one found its view. If the guideline is absent, the
     * recycler, second image and text are never searched, and id is mediaRouteGuideline at the
     * throw.
     */
    public static MediaRouterRecyclerBinding bind(View rootView) {
        int id = ViewIds.mediaRouteButton;
        MediaRouteButton castToDevice = (MediaRouteButton) ViewBindings.findChildViewById(rootView, id);
        if (castToDevice != null) {
            id = ViewIds.mediaRouteImage;
            Image image = (Image) ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = ViewIds.mediaRouteGuideline;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (guideline != null) {
                    id = ViewIds.mediaRouteRecycler;
                    RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (itemsList != null) {
                        id = ViewIds.mediaRouteSecondImage;
                        Image mvpdLogo = (Image) ViewBindings.findChildViewById(rootView, id);
                        if (mvpdLogo != null) {
                            id = ViewIds.mediaRouteText;
                            Text signIn = (Text) ViewBindings.findChildViewById(rootView, id);
                            if (signIn != null) {
                                // The root cast comes last. It throws ClassCastException only when
                                // all six children exist but the root is not a ConstraintLayout.
                                return new MediaRouterRecyclerBinding((ConstraintLayout) rootView, castToDevice, image, guideline, itemsList, mvpdLogo, signIn);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The view is inflated detached and attached only when attachToParent is true. In that case
     * parent must be non-null for addView.
     */
    public static MediaRouterRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.mediaRouterRecyclerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
