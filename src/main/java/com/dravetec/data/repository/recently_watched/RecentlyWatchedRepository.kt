/*
 * Pairs the local bookmarks database with the bookmarks service behind the library's repository
 * interface. Writes go to the database before the service, while clearing and removing touch only
 * the database. Reads start at the service and turn its items and the database entries into
 * ContentItem with the private mappers at the bottom. Each read chain ends in onErrorResumeNext,
 * so a failed local write during a read also ends in the database-only answer. getInProgress and
 * getProgress are built on getAllRecentlyWatched and getRecentlyWatched.
 */
package com.dravetec.data.repository.recently_watched

import com.dravetec.data.db.recently_watched.RecentlyWatchedDao
import com.dravetec.data.db.recently_watched.entities.RecentlyWatchedEntry
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.RecentlyWatchedService
import com.dravetec.data.remote.model.continue_watching.RecentlyWatchedItemResponse
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedContentMapper
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.dravetec.libraries.recently_watched.data.repository.RecentlyWatchedRepository as RecentlyWatchedRepositoryInterface

/**
 * Bookmarks: kept in the local database and on the bookmarks service. Reads take the server's
 * list merged with the local one (the newer entry of an id wins) and store the result; without
 * the server they fall back to the local list.
 */
class RecentlyWatchedRepository(
    private val remoteDataSource: RecentlyWatchedService,
    private val localDataSource: RecentlyWatchedDao,
) : RecentlyWatchedRepositoryInterface, KoinAware {

    /**
     * The service's copy is untouched, so the next getAllRecentlyWatched merges those bookmarks
     * back in and stores them again.
     */
    override fun clearHistory(): Completable = localDataSource.clearWatched()

    /**
     * Also local only, with the same effect on the next merged read.
     */
    override fun clearAll(): Completable = localDataSource.clear()

    /** Stored locally first, so the bookmark is kept when the server cannot be reached. */
    override fun saveRecentlyWatched(contentItem: ContentItem): Completable =
        localDataSource.insertAll(contentItem.toEntry())
            .andThen(remoteDataSource.saveRecentlyWatched(contentItem.toResponse()))

    /**
     * Deletes the database row only; a bookmark the service still holds comes back with the next
     * merged read.
     */
    override fun removeRecentlyWatched(contentId: String): Completable = localDataSource.remove(contentId)

    /**
     * Builds a fresh mapper on each call; the bookmark comes from getRecentlyWatched, so the same
     * fallback to the database applies.
     */
    override fun getProgress(contentId: String): Single<ContentModel> =
        getRecentlyWatched(contentId).map { RecentlyWatchedContentMapper().convert(it) }

    /**
     * first throws NoSuchElementException when the service list lacks the id; that error, like a
     * network one, switches to the database, where an empty result fails the Single the same way.
     */
    override fun getRecentlyWatched(contentId: String): Single<ContentItem> =
        remoteDataSource.fetchRecentlyWatchedForUser(contentId)
            .map { response -> response.toItems().first { it.id == contentId } }
            .onErrorResumeNext { localDataSource.getById(contentId).map { it.first().toItem() } }

    /**
     * Example: service [A at 200] and database [A at 150, B at 300] give [B at 300, A at 200];
     * both are written back and that list is returned.
     */
    override fun getAllRecentlyWatched(): Single<List<ContentItem>> =
        remoteDataSource.fetchRecentlyWatchedWithQuery(emptyMap())
            .flatMap { response -> getHistory().map { local -> merge(response.toItems(), local) } }
            .flatMap { merged ->
                localDataSource.insertAll(*merged.map { it.toEntry() }.toTypedArray()).toSingleDefault(merged)
            }
            .onErrorResumeNext { getHistory() }

    /**
     * Keeps the merged bookmarks whose isInProgress is true, in the merged order.
     */
    override fun getInProgress(): Single<List<ContentItem>> =
        getAllRecentlyWatched().map { items -> items.filter { it.isInProgress() } }

    /**
     * Entries come back in the order the DAO returns them.
     */
    override fun getHistory(): Single<List<ContentItem>> =
        localDataSource.getAll().map { entries -> entries.map { it.toItem() } }

    /**
     * maxBy keeps the first of equal updatedAt values, and the remote list comes first in remote +
     * local, so on a tie the service's version wins.
     */
    private fun merge(remote: List<ContentItem>, local: List<ContentItem>): List<ContentItem> =
        (remote + local).groupBy { it.id }
            .map { (_, versions) -> versions.maxBy { it.updatedAt } }
            .sortedByDescending { it.updatedAt }

    /**
     * A null item list reads as empty, and items without an id are dropped.
     */
    private fun com.dravetec.data.remote.model.continue_watching.RecentlyWatchedResponse.toItems(): List<ContentItem> =
        items.orEmpty().mapNotNull { item ->
            item.id?.let {
                // A missing position, duration or updatedAt becomes 0; an item sent as only {id
                // "7"} has updatedAt 0 and loses the merge to any dated version of "7".
                ContentItem(it, item.position ?: 0L, item.duration ?: 0L, item.seriesId, item.contentType, item.updatedAt ?: 0L, item.title, item.image)
            }
        }

    /**
     * title and image are not stored locally, so items read back through toItem carry only these
     * six fields.
     */
    private fun ContentItem.toEntry() = RecentlyWatchedEntry(id, position, duration, seriesId, contentType, updatedAt)

    /**
     * title and image are left at their null defaults in what is sent.
     */
    private fun ContentItem.toResponse() = RecentlyWatchedItemResponse(id, position, duration, seriesId, contentType, updatedAt)

    private fun RecentlyWatchedEntry.toItem() = ContentItem(id, position, duration, seriesId, contentType, updatedAt)
}
