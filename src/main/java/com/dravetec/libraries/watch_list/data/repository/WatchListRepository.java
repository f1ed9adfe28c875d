package com.dravetec.libraries.watch_list.data.repository;

import com.dravetec.libraries.content_compiler.data.models.WatchListContainer;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Each call is either a Completable or a Single list of items.
 */
public interface WatchListRepository {
    Completable addItem(WatchListContainer.WatchItem watchItem);

    Completable clearWatchList();

    Single<List<WatchListContainer.WatchItem>> getWatchList();

    /**
     * Removal takes the whole WatchItem, not an id.
     */
    Completable removeItem(WatchListContainer.WatchItem watchItem);
}
