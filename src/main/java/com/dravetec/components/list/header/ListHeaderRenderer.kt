/*
 * Picks a header factory by header type from a static map and replaces the container's content
 * with the header it creates. Only CATEGORY_PICKER_FILTER is registered, so any other type throws.
 */
package com.dravetec.components.list.header

import android.widget.FrameLayout
import com.dravetec.components.list.ListFilter
import com.dravetec.components.list.header.filter.CategoryPickerHeaderConfigurator

class ListHeaderRenderer {

    companion object {
        /**
         * Shared by all renderer instances; each new header type must be registered here before it
         * can render.
         */
        private val configurators: Map<HeaderViewType, ListHeaderFactory<*>> = mapOf(
            HeaderViewType.CATEGORY_PICKER_FILTER to CategoryPickerHeaderConfigurator()
        )
    }

    fun renderHeader(
        model: ListHeaderModel,
        headerContainer: FrameLayout,
        parentList: ListFilter<*>,
        isOverrideList: Boolean,
        onListTabSelected: (Int) -> Unit
    ) {
        // The container is cleared before the lookup, so a missing factory leaves it empty when
        // the exception is thrown.
        headerContainer.removeAllViews()

        val strategy = configurators[model.headerViewType]
            ?: throw IllegalStateException("Please provide HeaderViewConfigurator for your header view")

        headerContainer.addView(
            strategy.createHeader(
                model,
                headerContainer.context,
                parentList,
                isOverrideList,
                onListTabSelected
            )
        )
    }
}
