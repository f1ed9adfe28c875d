package com.dravetec.core.downloads;

import kotlin.coroutines.d;
import kotlin.g0;
import kotlin.jvm.functions.l;

import kotlinx.coroutines.flow.g;

/**
 * Download operations are keyed by a string id. T is the item type returned by findById and
 * getCurrentItem and carried in VideoDownloadStatus.
 */
public interface DownloadManager<T> {
    void enqueue(String id);

    void pause(String id);

    void resumeAll();

    void cancel(String id);

    void cancelAll();

    Object findById(String id, d<? super T> callback);

    Object getCurrentItem(d<? super T> callback);

    Object fetchTask(String id, d<? super DownloadState> callback);

    Object getActiveCount(d<? super Integer> callback);

    Object getStatus(String id, d<Object> callback);

    void retry(String id);

    void remove2(String id);

    Object syncQueue(d<? super g0> callback);

    void updateMetadata(String id, String data);

    void setWifiOnly(boolean enabled);

    void setNetworkPolicy(Quality quality);

    Object getNetworkPolicy(d<? super Quality> callback);

    Object hasStorageSpace(d<? super Boolean> callback);

    boolean isSyncing();

    g<g0> observeQueue();

    g<DownloadState> observeDownload(String id);

    g<VideoDownloadStatus<T>> observeDownloads(l<? super DownloadState, Boolean> predicate);
}
