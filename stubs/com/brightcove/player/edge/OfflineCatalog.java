/* Stand-in for the Brightcove Offline Playback SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.edge;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.DownloadStatus;
import com.brightcove.player.offline.MediaDownloadable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads videos into app storage (files/offline/VIDEO_ID), one at a time, from the first
 * source of the video (or its "url" property), resuming a paused download where it stopped.
 * Every change is reported to the download event listeners on the download thread. There is no
 * DRM here: every license request is granted at once.
 */
public class OfflineCatalog {
    private final Context context;
    private final EventEmitter eventEmitter;
    private final List<MediaDownloadable.DownloadEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "offline-catalog");
        thread.setDaemon(true);
        return thread;
    });
    /** Set by a test: a running download holds after each chunk while this is true, as on a stalled network. */
    public static volatile boolean stalled;
    /**
     * This flag is stored but never checked by any download, so this stub downloads over any
     * network. In the SDK, setting it to false keeps downloads off mobile data.
     */
    private volatile boolean mobileDownloadAllowed = true;
    private volatile int videoBitrate;

    public static class Builder {
        private final Context context;
        private final EventEmitter eventEmitter;

        /**
         * The account id is ignored in this stub, which makes no catalog requests, unlike the
         * SDK's offline catalog, which uses it to look up that account's videos.
         */
        public Builder(Context context, EventEmitter eventEmitter, String accountId) {
            this.context = context;
            this.eventEmitter = eventEmitter;
        }

        public OfflineCatalog build() {
            return new OfflineCatalog(context, eventEmitter);
        }
    }

    private OfflineCatalog(Context context, EventEmitter eventEmitter) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.eventEmitter = eventEmitter;
    }

    /** One video's download and the tracks chosen for it. */
    private final class Task implements MediaDownloadable {
        final Video video;
        final File file;
        volatile int code = DownloadStatus.PENDING;
        volatile long size;
        volatile boolean running;
        volatile boolean pauseRequested;
        volatile boolean cancelRequested;
        Bundle configuration;

        Task(Video video) {
            this.video = video;
            this.file = fileOf(video.getId());
        }

        DownloadStatus status(int reason) {
            return new DownloadStatus(code, reason, file.length(), size, null);
        }

        @Override
        public void setConfigurationBundle(Bundle bundle) {
            configuration = bundle;
        }

        @Override
        public Bundle getConfigurationBundle() {
            return configuration;
        }
    }

    private File fileOf(String videoId) {
        return new File(new File(context.getFilesDir(), "offline"), String.valueOf(videoId));
    }

    private Task task(Video video) {
        Task task = tasks.get(video.getId());
        if (task == null) {
            task = new Task(video);
            tasks.put(video.getId(), task);
        }
        return task;
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void addDownloadEventListener(MediaDownloadable.DownloadEventListener listener) {
        listeners.add(listener);
    }

    public boolean isMobileDownloadAllowed() {
        return mobileDownloadAllowed;
    }

    public void setMobileDownloadAllowed(boolean allowed) {
        mobileDownloadAllowed = allowed;
    }

    /**
     * The bitrate is only stored here and reported as the videoBitrate property of
     * onDownloadStarted; the stub downloads a single file whatever its value. The SDK uses the
     * bitrate to choose which rendition it downloads.
     */
    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    /** The size in bytes, known once the download has started; 0 before. */
    public long estimateSize(Video video) {
        Task task = tasks.get(video.getId());
        return task == null ? 0L : task.size;
    }

    /** The stand-in offers one rendition, so the bundle of available tracks is empty. */
    public void getMediaFormatTracksAvailable(Video video, MediaDownloadable.MediaFormatListener listener) {
        listener.onResult(task(video), new Bundle());
    }

    public void requestPurchaseLicense(Video video, EventListener listener) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", video);
        listener.processEvent(new Event("odrmLicenseAcquired", properties));
    }

    public void downloadVideo(Video video, OfflineCallback<DownloadStatus> callback) {
        Task task = task(video);
        task.pauseRequested = false;
        task.cancelRequested = false;
        task.code = DownloadStatus.PENDING;
        for (MediaDownloadable.DownloadEventListener listener : listeners) {
            listener.onDownloadRequested(video);
        }
        callback.onSuccess(task.status(DownloadStatus.REASON_NONE));
        executor.execute(() -> run(task));
    }

    private void run(Task task) {
        if (task.pauseRequested || task.cancelRequested || tasks.get(task.video.getId()) != task) {
            return;
        }
        task.running = true;
        try {
            task.file.getParentFile().mkdirs();
            long done = task.file.exists() ? task.file.length() : 0L;
            HttpURLConnection connection = (HttpURLConnection) new URL(sourceUrl(task.video)).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int response = connection.getResponseCode();
            if (response / 100 != 2) {
                throw new java.io.IOException("HTTP " + response);
            }
            boolean append = done > 0 && response == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0L;
            }
            task.size = done + Math.max(connection.getContentLengthLong(), 0L);
            task.code = DownloadStatus.DOWNLOADING;
            Map<String, Serializable> properties = new HashMap<>();
            properties.put("videoBitrate", videoBitrate);
            for (MediaDownloadable.DownloadEventListener listener : listeners) {
                listener.onDownloadStarted(task.video, task.size, properties);
            }
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(task.file, append)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while (!task.pauseRequested && !task.cancelRequested && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    for (MediaDownloadable.DownloadEventListener listener : listeners) {
                        listener.onDownloadProgress(task.video, task.status(DownloadStatus.REASON_NONE));
                    }
                    // Paced like a download over a network: the app handles the start off this
                    // thread (its storage check), which a real download's end never overtakes.
                    Thread.sleep(250);
                    while (stalled && !task.pauseRequested && !task.cancelRequested) {
                        Thread.sleep(20);
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (task.cancelRequested) {
                cancelled(task);
            } else if (task.pauseRequested) {
                paused(task);
            } else {
                task.code = DownloadStatus.COMPLETE;
                for (MediaDownloadable.DownloadEventListener listener : listeners) {
                    listener.onDownloadCompleted(task.video, task.status(DownloadStatus.REASON_NONE));
                }
            }
        } catch (Exception e) {
            task.code = DownloadStatus.ERROR;
            DownloadStatus status = new DownloadStatus(DownloadStatus.ERROR, DownloadStatus.REASON_HTTP_ERROR, task.file.length(), task.size, String.valueOf(e.getMessage()));
            for (MediaDownloadable.DownloadEventListener listener : listeners) {
                listener.onDownloadFailed(task.video, status);
            }
        } finally {
            task.running = false;
        }
    }

    private void paused(Task task) {
        task.code = DownloadStatus.PAUSED;
        for (MediaDownloadable.DownloadEventListener listener : listeners) {
            listener.onDownloadPaused(task.video, task.status(DownloadStatus.REASON_NONE));
        }
    }

    private void cancelled(Task task) {
        task.code = DownloadStatus.CANCELLED;
        task.file.delete();
        tasks.remove(task.video.getId(), task);
        for (MediaDownloadable.DownloadEventListener listener : listeners) {
            listener.onDownloadCanceled(task.video);
        }
    }

    private static String sourceUrl(Video video) {
        for (SourceCollection collection : video.getSourceCollections().values()) {
            for (Source source : collection.getSources()) {
                if (source.getUrl() != null) {
                    return source.getUrl();
                }
            }
        }
        Object url = video.getProperties().get("url");
        if (url == null) {
            throw new IllegalArgumentException("video " + video.getId() + " has no source");
        }
        return url.toString();
    }

    public void pauseVideoDownload(String videoId, OfflineCallback<Integer> callback) {
        Task task = tasks.get(videoId);
        if (task == null) {
            callback.onFailure(new IllegalStateException("no download of " + videoId));
            return;
        }
        task.pauseRequested = true;
        if (!task.running && task.code == DownloadStatus.PENDING) {
            paused(task);
        }
        callback.onSuccess(task.code);
    }

    public void resumeVideoDownload(String videoId, OfflineCallback<Integer> callback) {
        Task task = tasks.get(videoId);
        if (task == null) {
            callback.onFailure(new IllegalStateException("no download of " + videoId));
            return;
        }
        task.pauseRequested = false;
        if (task.code == DownloadStatus.PAUSED || task.code == DownloadStatus.ERROR) {
            task.code = DownloadStatus.PENDING;
            executor.execute(() -> run(task));
        }
        callback.onSuccess(task.code);
    }

    public void cancelVideoDownload(String videoId, OfflineCallback<Boolean> callback) {
        Task task = tasks.get(videoId);
        if (task == null) {
            callback.onSuccess(false);
            return;
        }
        cancel(task);
        callback.onSuccess(true);
    }

    public void cancelVideoDownload(Video video) {
        Task task = tasks.get(video.getId());
        if (task != null) {
            cancel(task);
        }
    }

    private void cancel(Task task) {
        task.cancelRequested = true;
        if (!task.running) {
            cancelled(task);
        }
    }

    public void deleteVideo(String videoId, OfflineCallback<Boolean> callback) {
        Task task = tasks.remove(videoId);
        if (task != null) {
            task.cancelRequested = true;
        }
        File file = fileOf(videoId);
        boolean deleted = file.delete();
        if (task != null) {
            for (MediaDownloadable.DownloadEventListener listener : listeners) {
                listener.onDownloadDeleted(task.video);
            }
        }
        callback.onSuccess(deleted || task != null);
    }

    /**
     * A downloaded video, its source the local file; null when it is not fully downloaded. Only the
     * video file is downloaded, so it names no caption sources (those of the online video are on the server).
     */
    public void findOfflineVideoById(String videoId, OfflineCallback<Video> callback) {
        Task task = videoId == null ? null : tasks.get(videoId);
        File file = videoId == null ? null : fileOf(videoId);
        boolean complete = task != null ? task.code == DownloadStatus.COMPLETE : file != null && file.exists();
        if (!complete) {
            callback.onSuccess(null);
            return;
        }
        Video offline = Video.createVideo(Uri.fromFile(file).toString(), DeliveryType.MP4);
        if (task != null) {
            offline.getProperties().putAll(task.video.getProperties());
            offline.getProperties().remove("captionSources");
        } else {
            offline.getProperties().put(Video.ID, videoId);
        }
        callback.onSuccess(offline);
    }

    public void findAllQueuedVideoDownload(OfflineCallback<List<Video>> callback) {
        List<Video> queued = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.code == DownloadStatus.PENDING || task.code == DownloadStatus.DOWNLOADING || task.code == DownloadStatus.PAUSED) {
                queued.add(task.video);
            }
        }
        callback.onSuccess(queued);
    }

    public DownloadStatus getVideoDownloadStatus(Video video) {
        return statusOf(video.getId());
    }

    public void getVideoDownloadStatus(Video video, OfflineCallback<DownloadStatus> callback) {
        callback.onSuccess(statusOf(video.getId()));
    }

    public void getVideoDownloadStatus(String videoId, OfflineCallback<DownloadStatus> callback) {
        callback.onSuccess(statusOf(videoId));
    }

    /** A file left from an earlier run counts as complete. */
    private DownloadStatus statusOf(String videoId) {
        Task task = tasks.get(videoId);
        if (task != null) {
            return task.status(DownloadStatus.REASON_NONE);
        }
        File file = fileOf(videoId);
        int code = file.exists() ? DownloadStatus.COMPLETE : DownloadStatus.NOT_QUEUED;
        return new DownloadStatus(code, DownloadStatus.REASON_NONE, file.length(), file.length(), null);
    }
}
