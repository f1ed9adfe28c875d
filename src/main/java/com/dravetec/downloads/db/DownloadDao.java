/*
 * Declares storage operations for download records keyed by a String id: inserting, updating
 * status, pause flag, byte counts and file path, cancelling, removing one or all, and reading by
 * id, user, group or all. Methods that take a Continuation are Kotlin suspend calls that deliver
 * their result through it; the rest return void.
 */
package com.dravetec.downloads.db;

import com.dravetec.downloads.db.entities.DownloadAssetEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface DownloadDao {
    Object countDownloads(Continuation<? super Integer> continuation);

    void insert(DownloadAssetEntity entity);

    void cancelDownload(String id);

    void updateStatus(String id, String status);

    void setPaused(String id, boolean paused);

    void updateTotalBytes(String id, long totalBytes);

    void updateProgress(String id, long progressBytes);

    void updateFilePath(String id, String filePath);

    /**
     * Returns a Flow that callers collect, rather than a one-time list.
     */
    Flow<List<DownloadAssetEntity>> observeDownloads();

    Object getDownloadById(String id, Continuation<? super DownloadAssetEntity> continuation);

    void remove(String id);

    void clearAll();

    Object getDownloadsForUser(String userId, Continuation<? super List<DownloadAssetEntity>> continuation);

    Object getDownloadsByGroup(String groupId, Continuation<? super List<DownloadAssetEntity>> continuation);

    Object getAllDownloads(Continuation<? super List<DownloadAssetEntity>> continuation);
}
