/*
 * Builds a category picker header, using the TV view when the leanback feature is present and the
 * mobile view otherwise. Each selection reports a tab index through onListTabSelected, shifted by
 * one for expandable items. Unless isOverrideList is set, it also filters the parent list by the
 * item's tabKey through TabKeyMatcher. After binding, a posted task reapplies the initially
 * selected index.
 */
package com.dravetec.components.list.header.filter

import android.content.Context
import android.view.View
import com.dravetec.components.R
import com.dravetec.components.category_picker.mobile.MobileCategoryPicker
import com.dravetec.components.category_picker.model.CategoryItem
import com.dravetec.components.category_picker.model.CategoryPickerModel
import com.dravetec.components.category_picker.ott.OttCategoryPickerView
import com.dravetec.components.list.ListFilter
import com.dravetec.components.list.header.ListHeaderFactory
import com.dravetec.components.list.header.ListHeaderModel
import com.dravetec.core.extensions.hasLeanbackFeature

internal class CategoryPickerHeaderConfigurator : ListHeaderFactory<View> {

    override fun createHeader(
        model: ListHeaderModel,
        context: Context,
        parentList: ListFilter<*>,
        isOverrideList: Boolean,
        onListTabSelected: (Int) -> Unit,
    ): View {
        // Throws if headerModel is null or is not a CategoryPickerModel.
        val categoryModel = model.headerModel as CategoryPickerModel
        val categoryItems = categoryModel.items
        val initialSelectedIndex = categoryModel.selectedIndex

        return if (context.packageManager.hasLeanbackFeature()) {
            OttCategoryPickerView(context).apply {
                bind(
                    tag = OTT_CATEGORY_PICKER_TEST_TAG,
                    categoryPickerModel = categoryModel,
                    useBaseGrid = true,
                    onCategoryItemFocusChange = { item ->
                        val tabIndex = categoryItems.indexOf(item)
                        val sourceIndex = if (item.isExpandable) tabIndex + 1 else tabIndex
                        onListTabSelected(sourceIndex)
                        if (!isOverrideList) dispatchTabSelection(parentList, item)
                    },
                    onItemClickedListener = { item ->
                        val tabIndex = categoryItems.indexOf(item)
                        val sourceIndex = if (item.isExpandable) tabIndex + 1 else tabIndex
                        onListTabSelected(sourceIndex)
                        if (!isOverrideList) dispatchTabSelection(parentList, item)
                    }
                )
                // Deferred to the view's message queue so it runs after the current bind and setup
                // work.
                post {
                    restoreOttSelection(
                        onListTabSelected,
                        initialSelectedIndex,
                        categoryItems,
                        this,
                        isOverrideList,
                        parentList
                    )
                }
            }
        } else {
            MobileCategoryPicker(context).apply {
                // The same spacing is applied to the top and bottom, while the existing start and
                // end padding is kept.
                val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.spacing_xl)
                setPaddingRelative(
                    paddingStart,
                    verticalPadding,
                    paddingEnd,
                    verticalPadding
                )

                bindCategoryPicker(
                    tag = CATEGORY_PICKER_TEST_TAG,
                    categoryPickerModel = categoryModel,
                    currentPosition = initialSelectedIndex,
                    onCategoryItemFocusChange = { item, _ ->
                        val tabIndex = categoryItems.indexOf(item)
                        val sourceIndex = if (item.isExpandable) tabIndex + 1 else tabIndex
                        onListTabSelected(sourceIndex)
                        if (!isOverrideList) dispatchTabSelection(parentList, item)
                    }
                )
                post {
                    restoreMobileSelection(
                        categoryItems,
                        initialSelectedIndex,
                        onListTabSelected,
                        isOverrideList,
                        parentList
                    )
                }
            }
        }
    }

    private fun dispatchTabSelection(parentList: ListFilter<*>, item: CategoryItem) {
        // Items without a tabKey only report their index and never filter the list.
        val key = item.tabKey ?: return
        parentList.filter(
            key,
            item.isExpandable,
            TabKeyMatcher
        )
    }

    private fun restoreOttSelection(
        onListTabSelected: (Int) -> Unit,
        selectedIndex: Int,
        categoryItems: List<CategoryItem>,
        view: OttCategoryPickerView,
        isOverrideList: Boolean,
        parentList: ListFilter<*>
    ) {
        val item = categoryItems.getOrNull(selectedIndex)
        // The index is reported even when it is out of range; the raw value is passed when no item
        // exists.
        onListTabSelected(
            if (item?.isExpandable == true) selectedIndex + 1 else selectedIndex
        )
        if (item == null) return
        // Only the TV view is activated explicitly; the mobile picker gets the position through
        // currentPosition at bind time.
        view.activateItemView(selectedIndex)
        if (!isOverrideList) dispatchTabSelection(parentList, item)
    }

    private fun restoreMobileSelection(
        categoryItems: List<CategoryItem>,
        selectedIndex: Int,
        onListTabSelected: (Int) -> Unit,
        isOverrideList: Boolean,
        parentList: ListFilter<*>
    ) {
        val item = categoryItems.getOrNull(selectedIndex)
        onListTabSelected(
            if (item?.isExpandable == true) selectedIndex + 1 else selectedIndex
        )
        if (!isOverrideList && item != null) dispatchTabSelection(parentList, item)
    }

    private companion object {
        const val OTT_CATEGORY_PICKER_TEST_TAG = "category_picker_explore"
        const val CATEGORY_PICKER_TEST_TAG = "category_picker"
    }

    private object TabKeyMatcher : (Any?, CharSequence) -> Boolean {
        override fun invoke(listItem: Any?, query: CharSequence): Boolean {
            // Items that are not CardFilterable, or that have a null or empty filterMap, match
            // every query; the rest match only when their map contains the query as a key.
            val filterMap = (listItem as? CardFilterable)?.filterMap()
            return filterMap.isNullOrEmpty() || filterMap.containsKey(query)
        }
    }
}
