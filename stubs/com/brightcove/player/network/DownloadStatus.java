/* Stand-in for the Brightcove Offline Playback SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.network;

/** The state of one video download: its code, progress in percent and, on failure, a reason. */
public class DownloadStatus {
    public static final int PAUSED = -4;
    public static final int DELETED = -3;
    public static final int CANCELLED = -2;
    public static final int PENDING = -1;
    public static final int NOT_QUEUED = 0;
    public static final int REQUESTED = 1;
    public static final int DOWNLOADING = 2;
    public static final int COMPLETE = 8;
    public static final int ERROR = 16;

    /** Reason of a failure for lack of storage space. */
    public static final int REASON_INSUFFICIENT_SPACE = 1006;
    public static final int REASON_NONE = 0;
    public static final int REASON_HTTP_ERROR = 1002;

    private final int code;
    private final int reason;
    private final long bytesDownloaded;
    private final long maxSize;
    private final String statusMessage;

    public DownloadStatus(int code, int reason, long bytesDownloaded, long maxSize, String statusMessage) {
        this.code = code;
        this.reason = reason;
        this.bytesDownloaded = bytesDownloaded;
        this.maxSize = maxSize;
        this.statusMessage = statusMessage;
    }

    public int getCode() {
        return code;
    }

    public int getReason() {
        return reason;
    }

    /** The string resource describing the reason. */
    public int getReasonMessage() {
        return reason == REASON_NONE ? android.R.string.unknownName : android.R.string.httpErrorBadUrl;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    public long getMaxSize() {
        return maxSize;
    }

    /** Percent done, 0 to 100; 0 while the size is unknown. */
    public double getProgress() {
        return maxSize > 0 ? bytesDownloaded * 100.0 / maxSize : 0.0;
    }

    @Override
    public String toString() {
        return "DownloadStatus{code=" + code + ", reason=" + reason + ", " + bytesDownloaded + "/" + maxSize + "}";
    }
}
