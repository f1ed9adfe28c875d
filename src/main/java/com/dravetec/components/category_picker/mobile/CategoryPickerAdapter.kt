/*
 * Feeds a list of category items into RecyclerView rows and tracks which row is selected.
 * selectedPosition and previousPosition are shared by the adapter and its inner view holders. On
 * each bind, a row compares selectedPosition with its own position and reports the result through
 * onItemSelectedChanged so the caller can style its text. A click moves the selection and notifies
 * the old and new rows so they rebind. clearSelection resets both positions to -1 so no row
 * matches.
 */
package com.dravetec.components.category_picker.mobile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.components.category_picker.model.CategoryItem
import com.dravetec.components.category_picker.model.CategoryPickerState
import com.dravetec.components.databinding.ConstraintTextBinding
import com.dravetec.components.text.Text

class CategoryPickerAdapter(
    private var categoryItems: List<CategoryItem>,
    private var selectedPosition: Int,
    private val onItemChangedListener: (CategoryItem, Int) -> Unit,
    private val onItemSelectedChanged: (Boolean, Text) -> Unit,
) : RecyclerView.Adapter<CategoryPickerAdapter.BaseItemViewHolder>() {

    private var itemStyle: CategoryPickerState? = null

    /**
     * Starts equal to the initial selection; updateSelection overwrites it with the old
     * selectedPosition before each move.
     */
    var previousPosition = selectedPosition

    /**
     * Drops one row when any item is a footer: five items with one footer give 4, so a footer at
     * the end is never bound.
     */
    override fun getItemCount(): Int {
        val totalItems = categoryItems.size
        val hasFooter = categoryItems.any {
            it.isFooter
        }
        return if (hasFooter) totalItems - 1 else totalItems
    }

    fun updateItemStyle(categoryItemStyle: CategoryPickerState) {
        itemStyle = categoryItemStyle
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseItemViewHolder {
        val binding = ConstraintTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryItemViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(
        holder: BaseItemViewHolder,
        position: Int
    ) {
        holder.bind(
            categoryItems[position],
            onItemChangedListener,
            onItemSelectedChanged
        )
    }

    fun isSelectedPosition(position: Int): Boolean = selectedPosition == position

    /**
     * -1 matches no adapter position, so the full rebind reports every row as unselected and the
     * next updateSelection notifies no old row.
     */
    fun clearSelection() {
        selectedPosition = -1
        previousPosition = -1
        notifyDataSetChanged()
    }

    abstract class BaseItemViewHolder(
        binding: ConstraintTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        abstract fun bind(
            categoryItem: CategoryItem,
            onItemChangedListener: (CategoryItem, Int) -> Unit,
            onItemSelectedChanged: (Boolean, Text) -> Unit
        )
    }

    inner class CategoryItemViewHolder(
        private val binding: ConstraintTextBinding
    ) : BaseItemViewHolder(binding) {

        override fun bind(
            categoryItem: CategoryItem,
            onItemChangedListener: (CategoryItem, Int) -> Unit,
            onItemSelectedChanged: (Boolean, Text) -> Unit
        ) {
            // Footer rows stay as inflated, with no text, styling or click listener.
            if (categoryItem.isFooter) return

            // Rows whose type is "title" keep a listener even when selected, so a second click
            // flips isToggled.
            val isCategory = categoryItem.type.orEmpty() == "title"

            binding.mobileCategoryItem.text = if (categoryItem.isToggled) {
                categoryItem.title.trim()
            } else {
                categoryItem.title
            }

            val isSelected = selectedPosition == bindingAdapterPosition
            onItemSelectedChanged(isSelected, binding.mobileCategoryItem)

            // A selected non-title row loses its listener, so clicking the current tab does
            // nothing; any other row reselects itself and reports the click.
            if (selectedPosition == bindingAdapterPosition && !isCategory) {
                binding.layout.setOnClickListener(null)
            } else {
                binding.layout.setOnClickListener {
                    if (isCategory && selectedPosition == bindingAdapterPosition) {
                        categoryItem.isToggled = !categoryItem.isToggled
                        binding.mobileCategoryItem.text = binding.mobileCategoryItem.text.trim()
                    }
                    updateSelection()
                    onItemChangedListener(categoryItem, bindingAdapterPosition)
                }
            }
        }

        /**
         * Notifying both positions rebinds the old row as unselected and this one as selected;
         * moving from 2 to 5 redraws rows 2 and 5.
         */
        fun updateSelection() {
            previousPosition = selectedPosition
            selectedPosition = bindingAdapterPosition
            if (previousPosition != -1) {
                notifyItemChanged(previousPosition)
            }
            notifyItemChanged(selectedPosition)
        }
    }
}
