/*
 * Wraps an inflated ssai_ad_overlay layout whose root has no named children, so the binding holds
 * just the root FrameLayout.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dravetec.microapp.video_player.R;

/**
 * Inflates and binds views for the layout R.layout.ssai_ad_overlay
 */
public final class SsaiAdOverlayBinding implements ViewBinding {
    private final FrameLayout rootView;

    private SsaiAdOverlayBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public static SsaiAdOverlayBinding bind(View view) {
                    // The only check is for a null view, which fails with NullPointerException
                    // naming rootView. A non-null view that is not a FrameLayout fails the cast
                    // with ClassCastException.
                    if (view != null) {
                        return new SsaiAdOverlayBinding((FrameLayout) view);
                    } else {
                        throw new NullPointerException("rootView");
                    }
                }

    public static SsaiAdOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SsaiAdOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
                    // Not attached during inflation, so bind gets the overlay root itself. parent
                    // must be non-null if attachToParent is true.
                    View root = inflater.inflate(R.layout.ssai_ad_overlay, parent, false);
                    if (attachToParent) {
                        parent.addView(root);
                    }
                    return bind(root);
                }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
