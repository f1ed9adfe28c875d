/*
 * Gives typed access to the splash screen's views. bind takes an already inflated root, finds the
 * loader, image, path and video views among its children by id, and wraps them together with the
 * root. There is no inflate method, so the caller must inflate the layout first. If any of the
 * four lookups fails, bind throws instead of returning a partial binding.
 */
package com.dravetec.microapp.splash.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.image.Image;
import com.dravetec.components.loader.Loader;
import com.dravetec.components.path.PathView;
import com.dravetec.microapp.splash.SplashViewIds;

public final class SplashBinding implements ViewBinding {

    public final ConstraintLayout container;
    public final Image image;
    public final Loader loader;
    public final ConstraintLayout rootView;
    public final PathView pathView;
    public final VideoView videoView;

    public SplashBinding(
            ConstraintLayout rootView,
            Loader loader,
            Image image,
            PathView pathView,
            ConstraintLayout container,
            VideoView videoView
    ) {
        this.rootView = rootView;
        this.loader = loader;
        this.image = image;
        this.pathView = pathView;
        this.container = container;
        this.videoView = videoView;
    }

    public static SplashBinding bind(View view) {
        int id = SplashViewIds.loader;
        Loader loader = (Loader) ViewBindings.findChildViewById(view, id);

        if (loader != null) {
            id = SplashViewIds.image;
            Image image = (Image) ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = SplashViewIds.pathView;
                PathView pathView = (PathView) ViewBindings.findChildViewById(view, id);
                if (pathView != null) {
                    // The root itself is cast to ConstraintLayout and passed twice, becoming both
                    // rootView and container; a root of another type throws ClassCastException.
                    ConstraintLayout container = (ConstraintLayout) view;
                    id = SplashViewIds.videoView;
                    VideoView videoView = (VideoView) ViewBindings.findChildViewById(view, id);

                    if (videoView != null) {
                        return new SplashBinding(
                                container,
                                loader,
                                image,
                                pathView,
                                container,
                                videoView
                        );
                    }
                }
            }
        }

        // id holds the last id looked up, which is the one that came back null; for example, a
        // missing image leaves id at SplashViewIds.image, and the message names that resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
