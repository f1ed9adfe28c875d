/* Stand-in for the Brightcove Offline Playback SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.offline;

import android.os.Bundle;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;

import java.io.Serializable;
import java.util.Map;

/** A video that can be downloaded, with the tracks chosen for it. */
public interface MediaDownloadable {
    /** The tracks (renditions, audio, captions) to download, as chosen from the available ones. */
    void setConfigurationBundle(Bundle bundle);

    Bundle getConfigurationBundle();

    /** The available tracks of a video, answered once they are known. */
    interface MediaFormatListener {
        void onResult(MediaDownloadable mediaDownloadable, Bundle bundle);
    }

    /** Every state change of the catalog's downloads. */
    interface DownloadEventListener {
        void onDownloadRequested(Video video);

        void onDownloadStarted(Video video, long estimatedSize, Map<String, Serializable> mediaProperties);

        void onDownloadProgress(Video video, DownloadStatus status);

        void onDownloadPaused(Video video, DownloadStatus status);

        void onDownloadCompleted(Video video, DownloadStatus status);

        void onDownloadCanceled(Video video);

        void onDownloadDeleted(Video video);

        void onDownloadFailed(Video video, DownloadStatus status);
    }
}
