/*
 * Wraps an inflated thumbnails_view layout in typed references to a timestamp text and a thumbnail
 * image, both of which are required. bind throws, naming the first missing child, and
 * thumbnailsGroup is the root itself cast to FrameLayout. inflate builds the tree and passes its
 * root to bind.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.image.thumbnail.ThumbnailImage;
import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;

public final class ThumbnailsViewBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final Text thumbTimestamp;

    public final ThumbnailImage thumbnails;

    /**
     * Same object as rootView; it is filled by casting the root, not by a lookup.
     */
    public final FrameLayout thumbnailsGroup;

    private ThumbnailsViewBinding(FrameLayout rootView, Text thumbTimestamp, ThumbnailImage thumbnails,
                                  FrameLayout thumbnailsGroup) {
        this.rootView = rootView;
        this.thumbTimestamp = thumbTimestamp;
        this.thumbnails = thumbnails;
        this.thumbnailsGroup = thumbnailsGroup;
    }

    public static ThumbnailsViewBinding bind(View rootView) {
        // thumbTimestamp is checked before thumbnails, so with both missing the error names
        // thumbTimestamp.
        int id = R.id.thumbTimestamp;
        Text thumbTimestamp = ViewBindings.findChildViewById(rootView, id);
        if (thumbTimestamp != null) {
            id = R.id.thumbnails;
            ThumbnailImage thumbnails = ViewBindings.findChildViewById(rootView, id);
            if (thumbnails != null) {
                // Throws ClassCastException if the root is not a FrameLayout, raised only after
                // both children were found.
                FrameLayout thumbnailsGroup = (FrameLayout) rootView;

                return new ThumbnailsViewBinding( (FrameLayout) rootView, thumbTimestamp,
                		thumbnails, thumbnailsGroup);
            }
        }
        // id holds the ID of the child that came back null, and getResourceName turns it into the
        // name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ThumbnailsViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThumbnailsViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
                    // Inflated unattached so bind sees this layout's root. A true attachToParent
                    // needs a non-null parent.
                    View root = inflater.inflate(R.layout.thumbnails_view, parent, false);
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
