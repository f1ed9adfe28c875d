/*
 * Defines an RxJava contract for watched items: the clear, save and remove calls return
 * Completable, which signals only completion or error, while reads return Single, which emits one
 * value: a ContentItem, a ContentModel or a list of items.
 */
package com.dravetec.libraries.recently_watched.data.repository;

import com.dravetec.libraries.content_compiler.data.models.ContentItem;
import com.dravetec.libraries.content_compiler.data.models.ContentModel;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface RecentlyWatchedRepository {
    Completable clearHistory();

    Completable clearAll();

    Completable saveRecentlyWatched(ContentItem contentItem);

    Completable removeRecentlyWatched(String contentId);

    Single<ContentModel> getProgress(String contentId);

    Single<ContentItem> getRecentlyWatched(String contentId);

    Single<List<ContentItem>> getAllRecentlyWatched();

    Single<List<ContentItem>> getInProgress();

    Single<List<ContentItem>> getHistory();
}
