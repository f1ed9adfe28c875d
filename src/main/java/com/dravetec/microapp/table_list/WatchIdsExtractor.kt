/*
 * Collects the ids of a watch list into a set.
 */
package com.dravetec.microapp.table_list

import com.dravetec.libraries.content_compiler.data.models.WatchListContainer.WatchItem
import io.reactivex.rxjava3.functions.Function

object WatchIdsExtractor : Function<List<WatchItem>, Set<String>> {
    override fun apply(t: List<WatchItem>): Set<String> = extractWatchIds(t)

    /**
     * Duplicates collapse and first-seen order is kept: a, b, a gives {a, b}.
     */
    private fun extractWatchIds(watchList: List<WatchItem>): Set<String> = watchList.map { it.id }.toSet()
}
