/*
 * Binds the video_metadata_tve layout, a LinearLayout holding episode title, show title and video
 * label texts. inflate loads it and passes its root to bind, and VideoControlsTveBinding calls
 * bind on the nested metaData view. All three texts are required; bind throws a
 * NullPointerException naming the first one missing, so a returned binding has no null fields.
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

public final class VideoMetadataTveBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Text episodeTitle;
    public final Text showTitle;
    public final Text videoLabel;
    /**
     * Same LinearLayout as rootView; bind passes the one cast value for both.
     */
    public final LinearLayout videoMetadataRoot;

    private VideoMetadataTveBinding(LinearLayout rootView, Text episodeTitle, Text showTitle, Text videoLabel, LinearLayout videoMetadataRoot) {
        this.rootView = rootView;
        this.episodeTitle = episodeTitle;
        this.showTitle = showTitle;
        this.videoLabel = videoLabel;
        this.videoMetadataRoot = videoMetadataRoot;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static VideoMetadataTveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false keeps the inflater from attaching, so the layout root comes back for bind;
     * attaching by hand then needs a non-null parent.
     */
    public static VideoMetadataTveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_metadata_tve, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run episodeTitle, showTitle, videoLabel, so a layout with only videoLabel throws
     * naming episodeTitle. The root is cast to LinearLayout only after all three are found.
     */
    public static VideoMetadataTveBinding bind(View rootView) {
        int missingId;
        Text episodeTitle = (Text) ViewBindings.findChildViewById(rootView, R.id.episodeTitle);
        if (episodeTitle != null) {
            Text showTitle = (Text) ViewBindings.findChildViewById(rootView, R.id.showTitle);
            if (showTitle != null) {
                Text videoLabel = (Text) ViewBindings.findChildViewById(rootView, R.id.videoLabel);
                if (videoLabel != null) {
                    LinearLayout linearLayout = (LinearLayout) rootView;
                    return new VideoMetadataTveBinding(linearLayout, episodeTitle, showTitle, videoLabel, linearLayout);
                }
                missingId = R.id.videoLabel;
            } else {
                missingId = R.id.showTitle;
            }
        } else {
            missingId = R.id.episodeTitle;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
