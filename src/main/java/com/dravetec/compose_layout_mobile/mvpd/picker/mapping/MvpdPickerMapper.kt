/*
 * Builds the provider picker state from the full provider list. It selects at most nine providers,
 * enabled ones first and each group sorted by name, then turns them into cards with the injected
 * MvpdCardMapper. Titles come from the injected resources.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker.mapping

import com.dravetec.compose_layout_mobile.mvpd.di.MvpdKoinComponent
import com.dravetec.compose_layout_mobile.mvpd.picker.MvpdPickerState
import com.dravetec.core.message.AmcnResources
import com.dravetec.domain.model.mvpd.MvpdInfo
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.components.mobile.presentation.grid.LazyGrid
import com.dravetec.libraries.components.mobile.presentation.grid.model.GridColumnCount
import org.koin.core.component.inject

@Suppress("MagicNumber")
class MvpdPickerMapper : Converter2<List<MvpdInfo>, MvpdPickerState>, MvpdKoinComponent {
    companion object {
        const val MAX_ITEMS = 8
    }

    private val cardMapper: MvpdCardMapper by inject()
    private val resources: AmcnResources by inject()

    override fun List<MvpdInfo>.convertItem(): MvpdPickerState {
        // Only enabled == true counts as enabled, so a null flag is treated as disabled. sortedBy
        // places null names first.
        val enabledItems = this.filter {
            it.enabled == true
        }.sortedBy {
            it.name
        }

        val selectedItemsSet = enabledItems.toMutableList()

        // Enabled providers come first; the rest fill up the grid to MAX_ITEMS + 1 cards.
        if (enabledItems.size < MAX_ITEMS + 1) {
            selectedItemsSet.addAll(
                this.filter {
                    it.enabled != true
                }.sortedBy {
                    it.name
                }.take(MAX_ITEMS + 1 - enabledItems.size)
            )
        }

        val mvpds = cardMapper.convertList(selectedItemsSet)
        // This counts every input provider, not only the shown cards.
        val showSearch = this.size > MAX_ITEMS + 1
        return MvpdPickerState(
            isLoading = false,
            showSearch = showSearch,
            title = resources.getTitleM15("sign_in_with_your_provider"),
            grid = LazyGrid(
                gridColumnNumber = if (mvpds.size > 1) {
                    GridColumnCount(2)
                } else {
                    GridColumnCount(1)
                },
                components = mvpds
            ),
            searchPlaceholder = resources.getTitleM15("search_provider"),
            helpText = resources.getTitleM15("need_help_with_sign_in")
        )
    }
}
