/*
 * Binds the video_metadata_welvator layout, a LinearLayout with show title and video label texts
 * and, unlike the TVE variant, no episode title. VideoControlsWelvatorBinding calls bind on its
 * metaDataContainer view. Both texts are required, and bind throws a NullPointerException naming
 * the first one missing.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;

public final class VideoMetadataWelvatorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Text showTitle;
    public final Text videoLabel;
    /**
     * Same object as rootView, assigned from the same cast.
     */
    public final LinearLayout videoMetadataRoot;

    private VideoMetadataWelvatorBinding(LinearLayout rootView, Text showTitle, Text videoLabel, LinearLayout videoMetadataRoot) {
        this.rootView = rootView;
        this.showTitle = showTitle;
        this.videoLabel = videoLabel;
        this.videoMetadataRoot = videoMetadataRoot;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static VideoMetadataWelvatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater returns the layout root, not parent; attachToParent true with a null parent
     * throws from addView.
     */
    public static VideoMetadataWelvatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_metadata_welvator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * showTitle is checked before videoLabel, so a layout lacking both reports showTitle. A root
     * that is not a LinearLayout fails the cast once both are found.
     */
    public static VideoMetadataWelvatorBinding bind(View rootView) {
        int missingId;
        Text showTitle = (Text) ViewBindings.findChildViewById(rootView, R.id.showTitle);
        if (showTitle != null) {
            Text videoLabel = (Text) ViewBindings.findChildViewById(rootView, R.id.videoLabel);
            if (videoLabel != null) {
                return new VideoMetadataWelvatorBinding((LinearLayout) rootView, showTitle, videoLabel, (LinearLayout) rootView);
            }
            missingId = R.id.videoLabel;
        } else {
            missingId = R.id.showTitle;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
