/*
 * Rx mapping step that, given the watch-listed IDs, flags matching watchlist buttons on promo hero
 * cards across every list of the table. It changes the model in place and returns the same
 * instance.
 */
package com.dravetec.microapp.table_list

import com.dravetec.components.card.model.PromoHeroCardModel
import com.dravetec.microapp.table_list.model.TableListModel
import io.reactivex.rxjava3.functions.Function

class WatchListHeroMarker(
    private val tableList: TableListModel
) : Function<Set<String>, TableListModel> {
    private fun markWatchListed(watchListNIds: Set<String>): TableListModel {
        tableList.listOfLists.lists.forEach { list ->
            list.cardModels?.forEach { cardModel ->
                if (cardModel is PromoHeroCardModel) {
                    cardModel.buttonsRows?.forEach {
                        it.buttons().forEach {
                            // Only toggled states marked as watchlist buttons whose contentId
                            // string is in the set are set to true; existing flags are never
                            // cleared here.
                            if (it.toggled?.analytics?.isWatchlistButton == true &&
                                watchListNIds.contains(it.toggled?.analytics?.contentId.toString())) {
                                it.toggled?.isInWatchlist = true
                            }

                        }
                    }
                }

            }
        }
        return tableList
    }

    override fun apply(t: Set<String>): TableListModel {
        return markWatchListed(t)
    }
}
