/*
 * Adds watch progress to the cards of the table list model captured at construction, matching each
 * card's label against the contentId of recently watched items. The model is changed in place and
 * the same instance is returned, so repeated calls write onto the same cards.
 */
package com.dravetec.microapp.table_list

import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.card.model.PromoHeroCardModel
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.utils.DateUtils
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.microapp.AppStringIds
import com.dravetec.microapp.table_list.model.TableListModel
import io.reactivex.rxjava3.functions.Function

class RecentlyWatchedProgressMapper(
    private val tableListModel: TableListModel,
    private val viewModel: TableListViewModel,
) : Function<List<ContentItem>, TableListModel> {
    override fun apply(t: List<ContentItem>): TableListModel = applyRecentlyWatchedProgress(t)

    // Adds a progress bar (and a badge on hero cards) to enabled cards that were recently watched.
    private fun applyRecentlyWatchedProgress(recentlyWatchedList: List<ContentItem>): TableListModel {
        tableListModel.listOfLists.lists.forEach { list ->
            list.cardModels.forEach { cardModel ->
                if (cardModel.enabled == true) {
                    // Linear search per card: only the first item with a matching contentId
                    // counts, and unmatched cards keep whatever progress bar they had.
                    recentlyWatchedList
                        .find { it.contentId == cardModel.label }
                        ?.let { matchedItem ->
                            val percent = DateUtils.calculatePercentage(matchedItem.watchedMillis, matchedItem.durationMillis)
                            cardModel.progressBar = ProgressBarModel(percent.toDouble())

                            // Only hero cards get the badge; other cards get just the progress
                            // bar.
                            if (cardModel is PromoHeroCardModel) {
                                // Only a null title falls back to the bundled string resource; an
                                // empty title is used as is.
                                val badgeText =
                                    viewModel.amcnResources.getTitle(
                                        "table_list_continue_watching_badge_text"
                                    ) ?: viewModel.context.getString(AppStringIds.table_list_continue_watching_badge_text)
                                cardModel.topLeftBadge = BadgeModel(TextModel(badgeText))
                            }
                        }
                }
            }
        }
        return tableListModel
    }
}
