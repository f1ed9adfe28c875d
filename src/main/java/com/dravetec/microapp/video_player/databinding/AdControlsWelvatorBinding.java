/*
 * Holds typed references to the views of the ad_controls_welvator layout, including the ad timer,
 * the skip button and a gradient background view. inflate adds the layout to the parent and binds
 * the parent itself. bind looks children up by id and fails with a NullPointerException naming the
 * first required view it cannot find.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.button.Button;
import com.dravetec.microapp.video_player.R;
import com.dravetec.microapp.video_player.player.components.DurationBar;
import com.dravetec.microapp.video_player.player.components.adtimer.AdTimerComponent;

public final class AdControlsWelvatorBinding implements ViewBinding {

    @NonNull
    public final Button adPlayPause;

    @NonNull
    public final AdTimerComponent adTimerComponent;

    @NonNull
    public final MediaRouteButton castingBtn;

    @NonNull
    public final Button closeBtn;

    @NonNull
    public final DurationBar durationBar;

    @NonNull
    public final View gradientBackgroundView;

    @NonNull
    public final Button skipBtn;

    @NonNull
    private final View rootView;

    /**
     * Private, so instances come only from bind, after it has checked the required views.
     */
    private AdControlsWelvatorBinding(
            @NonNull View rootView,
            @NonNull Button adPlayPause,
            @NonNull AdTimerComponent adTimerComponent,
            @NonNull MediaRouteButton castingBtn,
            @NonNull Button closeBtn,
            @NonNull DurationBar durationBar,
            @NonNull View gradientBackgroundView,
            @NonNull Button skipBtn
    ) {
        this.rootView = rootView;
        this.adPlayPause = adPlayPause;
        this.adTimerComponent = adTimerComponent;
        this.castingBtn = castingBtn;
        this.closeBtn = closeBtn;
        this.durationBar = durationBar;
        this.gradientBackgroundView = gradientBackgroundView;
        this.skipBtn = skipBtn;
    }

    @NonNull
    public static AdControlsWelvatorBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order, and each required one gates the next: adPlayPause,
        // adTimerComponent, durationBar, gradientBackgroundView and skipBtn must all be present.
        int id = R.id.adPlayPause;
        Button adPlayPause = (Button) ViewBindings.findChildViewById(rootView, id);

        if (adPlayPause != null) {
            id = R.id.adTimerComponent;
            AdTimerComponent adTimerComponent = (AdTimerComponent) ViewBindings.findChildViewById(rootView, id);

            if (adTimerComponent != null) {
                id = R.id.castingBtn;
                // castingBtn and closeBtn are fetched without a check, so binding succeeds without
                // them and their fields keep the lookup result.
                MediaRouteButton castingBtn = (MediaRouteButton) ViewBindings.findChildViewById(rootView, id);

                id = R.id.closeBtn;
                Button closeBtn = (Button) ViewBindings.findChildViewById(rootView, id);

                id = R.id.durationBar;
                DurationBar durationBar = (DurationBar) ViewBindings.findChildViewById(rootView, id);
                if (durationBar != null) {
                    id = R.id.gradientBackgroundView;
                    // No cast is needed because the field is typed as plain View.
                    View gradientBackgroundView = ViewBindings.findChildViewById(rootView, id);

                    if (gradientBackgroundView != null) {
                        id = R.id.skipBtn;
                        Button skipBtn = (Button) ViewBindings.findChildViewById(rootView, id);

                        if (skipBtn != null) {
                            return new AdControlsWelvatorBinding(
                                    rootView,
                                    adPlayPause,
                                    adTimerComponent,
                                    castingBtn,
                                    closeBtn,
                                    durationBar,
                                    gradientBackgroundView,
                                    skipBtn
                            );
                        }
                    }
                }
            }
        }

        // Because id is overwritten before each lookup, it names the view that failed; for
        // example, if skipBtn is missing, every earlier check passed and the message names
        // R.id.skipBtn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AdControlsWelvatorBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // A null parent is rejected up front since it becomes the binding's root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the inflated views to parent, so the binding's root is
        // parent itself and getRoot returns it.
        inflater.inflate(R.layout.ad_controls_welvator, parent);
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
