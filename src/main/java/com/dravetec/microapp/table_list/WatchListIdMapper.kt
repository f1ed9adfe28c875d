/*
 * Stateless Rx mapping step that turns watch items into the set of their IDs, so duplicates
 * collapse and later checks are by membership.
 */
package com.dravetec.microapp.table_list

import com.dravetec.libraries.content_compiler.data.models.WatchListContainer
import io.reactivex.rxjava3.functions.Function

object WatchListIdMapper : Function<List<WatchListContainer.WatchItem>, Set<String>> {
    private fun extractIds(watchList: List<WatchListContainer.WatchItem>): Set<String> {
        return watchList.map { it.id }.toSet()
    }

    override fun apply(t: List<WatchListContainer.WatchItem>): Set<String> {
        return extractIds(t)
    }

}
