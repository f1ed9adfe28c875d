/*
 * Wraps an inflated menu_component layout in typed references to seven child views. Unlike the
 * other bindings here, bind checks none of its lookups. It therefore never throws for a missing
 * child, any field can be null, and callers must check a field before using it. inflate builds the
 * tree and always routes through bind.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;

public final class MenuComponentBinding implements ViewBinding {
    /**
     * Typed as a plain View, so bind accepts a root of any class and performs no cast that could
     * fail.
     */
    private final View rootView;

    public final RecyclerView audioTracksRecycler;

    public final Text audioTracksTitle;

    public final Button closeMenuButton;

    public final RecyclerView menuList;

    public final Guideline menuTopGuideline;

    public final RecyclerView textTrackRecycler;

    public final Text textTracksTitle;

    private MenuComponentBinding(View rootView, RecyclerView audioTracksRecycler, Text audioTracksTitle,
                                 Button closeMenuButton, RecyclerView menuList, Guideline menuTopGuideline,
                                 RecyclerView textTrackRecycler, Text textTracksTitle) {
        this.rootView = rootView;
        this.audioTracksRecycler = audioTracksRecycler;
        this.audioTracksTitle = audioTracksTitle;
        this.closeMenuButton = closeMenuButton;
        this.menuList = menuList;
        this.menuTopGuideline = menuTopGuideline;
        this.textTrackRecycler = textTrackRecycler;
        this.textTracksTitle = textTracksTitle;
    }

    /**
     * Each lookup is independent, and their order has no effect because none of them can end the
     * method early.
     */
    public static MenuComponentBinding bind(View rootView) {
        RecyclerView audioTracksRecycler = ViewBindings.findChildViewById(rootView, R.id.audioTracksRecycler);
        Text audioTracksTitle = ViewBindings.findChildViewById(rootView, R.id.audioTracksTitle);
        Button closeMenuButton = ViewBindings.findChildViewById(rootView, R.id.closeMenuButton);
        RecyclerView menuList = ViewBindings.findChildViewById(rootView, R.id.menuList);
        Guideline menuTopGuideline = ViewBindings.findChildViewById(rootView, R.id.menuTopGuideline);
        RecyclerView textTrackRecycler = ViewBindings.findChildViewById(rootView, R.id.textTrackRecycler);
        Text textTracksTitle = ViewBindings.findChildViewById(rootView, R.id.textTracksTitle);

        // Any of the seven arguments is null when its ID is absent from the tree under rootView.
        return new MenuComponentBinding(rootView, audioTracksRecycler, audioTracksTitle,
                closeMenuButton, menuList, menuTopGuideline, textTrackRecycler, textTracksTitle);
    }

    public static MenuComponentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates and binds views for the layout R.layout.menu_component
     *
     * @param inflater    LayoutInflater used to inflate the view.
     * @param parent      Parent view for the inflated layout.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return Binding object for the inflated layout.
     */
    public static MenuComponentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root itself, which bind needs;
        // parent is used only for layout params.
        View root = inflater.inflate(R.layout.menu_component, parent, false);
        if (attachToParent) {
            // parent must be non-null here. The one-argument inflate passes null with false, so it
            // never reaches this line.
            parent.addView(root);
        }
        return bind(root);
    }
}
