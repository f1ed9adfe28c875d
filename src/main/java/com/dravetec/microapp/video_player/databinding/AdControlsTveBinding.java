/*
 * Holds typed references to the views of the ad_controls_tve layout. inflate inflates that layout
 * straight into the given parent and then binds the parent, so the parent serves as the root. bind
 * searches the root's children by id and throws NullPointerException naming the first required
 * view it cannot find.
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
import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;
import com.dravetec.microapp.video_player.player.components.DurationBar;
import com.dravetec.microapp.video_player.player.components.menu.mobile.MobileMenu;

public final class AdControlsTveBinding implements ViewBinding {

    @NonNull
    public final Button adPlayPause;

    @NonNull
    public final MediaRouteButton castingBtn;

    @NonNull
    public final Button closeBtn;

    @NonNull
    public final DurationBar durationBar;

    @NonNull
    public final MobileMenu menu;

    @NonNull
    public final Text textAdCountdown;

    @NonNull
    private final View rootView;

    private AdControlsTveBinding(
            @NonNull View rootView,
            @NonNull Button adPlayPause,
            @NonNull MediaRouteButton castingBtn,
            @NonNull Button closeBtn,
            @NonNull DurationBar durationBar,
            @NonNull MobileMenu menu,
            @NonNull Text textAdCountdown
    ) {
        this.rootView = rootView;
        this.adPlayPause = adPlayPause;
        this.castingBtn = castingBtn;
        this.closeBtn = closeBtn;
        this.durationBar = durationBar;
        this.menu = menu;
        this.textAdCountdown = textAdCountdown;
    }

    @NonNull
    public static AdControlsTveBinding bind(@NonNull View rootView) {
        // The adPlayPause, castingBtn and closeBtn lookups are not checked, so a layout without
        // them still binds, and the matching fields hold whatever findChildViewById returned.
        int id = R.id.adPlayPause;
        Button adPlayPause = (Button) ViewBindings.findChildViewById(rootView, id);
        id = R.id.castingBtn;
        MediaRouteButton castingBtn = (MediaRouteButton) ViewBindings.findChildViewById(rootView, id);
        id = R.id.closeBtn;
        Button closeBtn = (Button) ViewBindings.findChildViewById(rootView, id);

        id = R.id.durationBar;
        DurationBar durationBar = (DurationBar) ViewBindings.findChildViewById(rootView, id);

        // Only durationBar and textAdCountdown stop binding when absent; menu is also taken as
        // found.
        if (durationBar != null) {
            id = R.id.menu;
            MobileMenu menu = (MobileMenu) ViewBindings.findChildViewById(rootView, id);
            id = R.id.textAdCountdown;
            Text textAdCountdown = (Text) ViewBindings.findChildViewById(rootView, id);

            if (textAdCountdown != null) {
                return new AdControlsTveBinding(
                        rootView,
                        adPlayPause,
                        castingBtn,
                        closeBtn,
                        durationBar,
                        menu,
                        textAdCountdown
                );
            }
        }

        // id is reassigned before each lookup, so here it holds the id that failed; for example,
        // with durationBar absent, id is R.id.durationBar and the later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AdControlsTveBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // parent cannot be null because the layout is attached to it and it is then used as the
        // root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Inflating with a non-null root and no attach flag adds the layout's views to parent,
        // which is why bind receives parent rather than a new view.
        inflater.inflate(R.layout.ad_controls_tve, parent);
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
