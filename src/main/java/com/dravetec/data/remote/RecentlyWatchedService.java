/*
 * Reads recently watched lists either for one user id or through a free-form map of string query
 * parameters, and saves a single item. Saving emits nothing back: it only completes or fails.
 */
package com.dravetec.data.remote;

import com.dravetec.data.remote.model.continue_watching.RecentlyWatchedItemResponse;
import com.dravetec.data.remote.model.continue_watching.RecentlyWatchedResponse;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Map;

/**
 * Handles network requests associated with recently watched.
 */
public interface RecentlyWatchedService {

  Single<RecentlyWatchedResponse> fetchRecentlyWatchedForUser(String userId);

  Single<RecentlyWatchedResponse> fetchRecentlyWatchedWithQuery(Map<String, String> query);

  Completable saveRecentlyWatched(RecentlyWatchedItemResponse item);

}
