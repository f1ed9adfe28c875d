/*
 * Binds category items to text cards in a selectable paging list. Each item's viewType picks the
 * row: 1 gets an expand button, any other value a category card. The adapter starts from
 * categoryItems, which may be shorter than allCategoryItems; clicking the expand button swaps in
 * the full list, clears the selection and redraws every row. Both holders pass each focus change
 * to an injected tracker and read the style stored by setStyle at bind time, so a style set later
 * only shows once rows rebind.
 */
package com.dravetec.components.category_picker.ott

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.dravetec.base.utils.FocusStayDelayTracker
import com.dravetec.base.utils.SelectablePagingAdapter
import com.dravetec.components.R
import com.dravetec.components.card.ott.TextCard
import com.dravetec.components.category_picker.model.CategoryItem
import com.dravetec.components.category_picker.model.CategoryPickerState
import com.dravetec.components.databinding.TextCardAltBinding
import com.dravetec.components.databinding.TextCardBinding
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.utils.AppLogger
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

/**
 * categoryItems is the list shown right now and is reassigned on expand; item count, view type and
 * binding all read it directly rather than through the diff callback.
 */
class CategoryPickerAdapter(
    private var categoryItems: List<CategoryItem>,
    private val allCategoryItems: List<CategoryItem>,
    private val onItemFocusedListener: (CategoryItem) -> Unit,
    private val onHeaderFocusedListener: (Boolean) -> Unit,
    private val onItemClickedListener: (CategoryItem) -> Unit,
) : SelectablePagingAdapter<CategoryItem, CategoryPickerAdapter.BaseViewHolder>(
        diffCallback =
            object : DiffUtil.ItemCallback<CategoryItem>() {
                /**
                 * Identity is the analytics metadata alone, so two items whose metadata are equal,
                 * or both null, count as the same item.
                 */
                override fun areItemsTheSame(
                    oldItem: CategoryItem,
                    newItem: CategoryItem,
                ): Boolean = oldItem.analyticsMetadata == newItem.analyticsMetadata

                override fun areContentsTheSame(
                    oldItem: CategoryItem,
                    newItem: CategoryItem,
                ): Boolean = oldItem == newItem
            },
    ),
    AppKoinComponent {
    val analytics by inject<AnalyticsTracker>()
    // Each holder keeps its own pending event and hands it back on every focus change, so the
    // tracker can replace or drop the previous one.
    private val focusTimer by inject<FocusStayDelayTracker>()
    // Stays null until setStyle runs; bind then passes null styles to the card.
    private var itemStyle: CategoryPickerState? = null

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
    ) {
        // Lets the base class apply selection state for this position before the holder sets text
        // and listeners.
        super.bindItem(holder, position)
        holder.bind(categoryItems[position], onItemFocusedListener, onItemClickedListener, onHeaderFocusedListener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        // viewType comes from the item through getItemViewType, so an item with viewType 1 gets
        // the expand layout and 0 or 2 get the alternate card layout.
        if (viewType == 1) {
            val binding =
                TextCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            return ExpandViewHolder(binding)
        } else {
            val binding =
                TextCardAltBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            return CategoryViewHolder(binding)
        }
    }

    override fun getItemCount(): Int = categoryItems.size

    override fun getItemViewType(position: Int): Int = categoryItems[position].viewType

    fun setStyle(categoryItemStyle: CategoryPickerState) {
        itemStyle = categoryItemStyle
    }

    abstract inner class BaseViewHolder(
        binding: ViewBinding,
    ) : SelectablePagingAdapter.SelectableViewHolder<TextCard>(binding.root) {
        /**
         * bind does not reset this, so a recycled holder carries the last event into its next item
         * until focus changes again.
         */
        var pendingEvent: FocusStayDelayTracker.PendingEvent? = null

        abstract fun bind(
            categoryItem: CategoryItem,
            onItemFocusedListener: (CategoryItem) -> Unit,
            onItemClickedListener: (CategoryItem) -> Unit,
            onHeaderFocusedListener: (Boolean) -> Unit,
        )
    }

    inner class CategoryViewHolder(
        binding: TextCardAltBinding,
    ) : BaseViewHolder(binding) {
        val categoryCard: TextCard = itemView.findViewById(R.id.category_item)

        @SuppressLint("WrongConstant")
        override fun bind(
            categoryItem: CategoryItem,
            onItemFocusedListener: (CategoryItem) -> Unit,
            onItemClickedListener: (CategoryItem) -> Unit,
            onHeaderFocusedListener: (Boolean) -> Unit,
        ) {
            // A toggled item shows its title trimmed, matching what the click handler shows after
            // toggling on.
            categoryCard.setText(if (categoryItem.isToggled) categoryItem.title.trim() else categoryItem.title)

            categoryCard.applyTextStyle(itemStyle?.baseStyle?.text)

            categoryCard.setStyleModel(itemStyle?.categoryStyle)

            categoryCard.setOnFocusChangeListener { _, hasFocus ->
                pendingEvent = focusTimer.rescheduleEvent(pendingEvent, hasFocus, categoryItem.analyticsMetadata)
                // Selection is drawn on every focus change, while the item listeners only run when
                // focus is gained.
                bindSelection(hasFocus, this@CategoryPickerAdapter)
                if (hasFocus) {
                    onItemFocusedListener(categoryItem)
                    // True only for a top-level item while selection is enabled; `and` does not
                    // short-circuit, so isSelectionEnabled runs for nested items too.
                    onHeaderFocusedListener(
                        !categoryItem.isNested and isSelectionEnabled(),
                    )
                }
            }

            categoryCard.setOnClickListener {
                // A null clickId becomes an empty string, which matches no branch, so only the
                // click listener runs.
                val clickId = categoryItem.clickId ?: ""

                // A "title" item flips its toggle state and transforms the shown text accordingly
                when (clickId) {
                    "title" -> {
                        categoryItem.isToggled = !categoryItem.isToggled
                        val oldText = categoryCard.getText()
                        // Toggling on trims the text currently shown, toggling off restores the
                        // raw title: " Films " shows "Films", then " Films " again.
                        categoryCard.setText(if (categoryItem.isToggled) oldText.trim() else categoryItem.title)
                    }
                }
                onItemClickedListener(categoryItem)
            }
        }
    }

    inner class ExpandViewHolder(
        binding: TextCardBinding,
    ) : BaseViewHolder(binding) {
        val categoryCard: TextCard = itemView.findViewById(R.id.expand_button)

        /**
         * The expand row is never drawn as selected, whatever position the selection holds.
         */
        override fun isSelectedAt(position: Int): Boolean = false

        override fun bind(
            categoryItem: CategoryItem,
            onItemFocusedListener: (CategoryItem) -> Unit,
            onItemClickedListener: (CategoryItem) -> Unit,
            onHeaderFocusedListener: (Boolean) -> Unit,
        ) {
            categoryCard.setText(categoryItem.title)

            categoryCard.applyTextStyle(itemStyle?.baseStyle?.text)

            categoryCard.setStyleModel(itemStyle?.expandStyle)

            categoryCard.setOnFocusChangeListener { _, hasFocus ->
                pendingEvent = focusTimer.rescheduleEvent(pendingEvent, hasFocus, categoryItem.analyticsMetadata)
                if (hasFocus) {
                    onItemFocusedListener(categoryItem)
                }
            }

            categoryCard.setOnClickListener {
                AppLogger.logDebug(ExpandViewHolder::class.java.simpleName, "expand item clicked")
                // Swapping the list makes getItemCount return the full size; clearSelection runs
                // before the redraw so the old selected position is not applied to the new list.
                categoryItems = allCategoryItems
                clearSelection()
                // The whole list is redrawn because the swap bypasses the diff callback.
                notifyDataSetChanged()

                // The click event is only reported when the item carries metadata.
                categoryItem.analyticsMetadata?.let { model ->
                    analytics.clickEventsProcessing(
                        metadata = model,
                    )
                }
                onItemClickedListener(categoryItem)
            }
        }
    }
}
