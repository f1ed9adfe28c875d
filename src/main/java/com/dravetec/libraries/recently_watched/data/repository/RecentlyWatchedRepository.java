package com.dravetec.libraries.recently_watched.data.repository;

import com.dravetec.libraries.content_compiler.data.models.ContentItem;
import com.dravetec.libraries.content_compiler.data.models.ContentModel;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.a0;

import java.util.List;

/**
 * The Completable methods report only completion or an error, never a value.
 */
public interface RecentlyWatchedRepository {
    Completable clearHistory();

    /**
     * This is separate from clearHistory, so the two clears are distinct operations for
     * implementations to keep apart.
     */
    Completable clearAll();

    Completable saveRecentlyWatched(ContentItem contentItem);

    Completable removeRecentlyWatched(String contentId);

    a0<ContentModel> getProgress(String contentId);

    a0<ContentItem> getRecentlyWatched(String contentId);

    a0<List<ContentItem>> getAllRecentlyWatched();

    a0<List<ContentItem>> getInProgress();

    a0<List<ContentItem>> getHistory();
}
