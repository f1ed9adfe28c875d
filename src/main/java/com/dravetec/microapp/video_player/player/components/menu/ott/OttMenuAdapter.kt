/*
 * Shows menu entries in a RecyclerView as two row kinds: header rows and clickable item rows. The
 * MenuItemType ordinal is the view type. onCreateViewHolder inflates the header layout only for
 * HEADER and the item layout for every other type. onBindViewHolder casts the holder using the
 * same rule, so the two methods must stay in step. Diffing treats rows with the same type and
 * display name as the same row, and rebinds them only when the items are no longer equal.
 */
package com.dravetec.microapp.video_player.player.components.menu.ott

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dravetec.core.styling.model.entity.TextStyle
import com.dravetec.microapp.video_player.databinding.ItemMenuBinding
import com.dravetec.microapp.video_player.databinding.ItemMenuHeaderBinding
import com.dravetec.microapp.video_player.player.components.menu.item.MenuItemComponent
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItem
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItemAction
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItemType

internal class OttMenuAdapter(
    private val onItemClickListener: (MenuItem) -> Unit,
    private val itemStyleKey: String?,
    private val headerFontStyle: TextStyle?,
) : ListAdapter<MenuItem, ViewHolder>(
    object : DiffUtil.ItemCallback<MenuItem>() {
        /**
         * After submitList, a row whose old and new items are equal by MenuItem's equals is not
         * rebound.
         */
        override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean =
            oldItem == newItem

        /**
         * Two entries of the same type with the same name count as one row, so a rename shows as a
         * removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean =
            oldItem.type == newItem.type && oldItem.displayName == newItem.displayName
    },
) {

    // The ordinal is used as the view type on both sides, so reordering the enum keeps creation
    // and binding consistent.
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItem(position).type) {
            // This cast holds only because onCreateViewHolder built a header holder for this same
            // view type.
            MenuItemType.HEADER -> (holder as MenuHeaderViewHolder).bind(getItem(position))
            else -> (holder as MenuItemViewHolder).bind(itemStyleKey, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == MenuItemType.HEADER.ordinal) {
            val binding = ItemMenuHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MenuHeaderViewHolder(binding)
        }
        val binding = ItemMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MenuItemViewHolder(binding)
    }

    inner class MenuItemViewHolder(
        private val binding: ItemMenuBinding,
    ) : ViewHolder(binding.root) {

        /**
         * The item is looked up again by the position passed from onBindViewHolder. The click
         * lambda captures the item from this bind, so a click reports that item until the row is
         * rebound.
         */
        fun bind(styleKey: String?, position: Int) {
            val item = getItem(position)
            binding.menuItem.setup(styleKey, item) { onItemClickListener(item) }
            // The activated state lets state_activated selectors in the row's drawables show the
            // selection.
            itemView.isActivated = item.isSelected
        }
    }

    inner class MenuHeaderViewHolder(
        private val binding: ItemMenuHeaderBinding,
    ) : ViewHolder(binding.root) {

        fun bind(item: MenuItem) {
            // This when must be exhaustive, so a new MenuItemAction constant will not compile
            // until it is handled here; only ON makes the header focusable.
            binding.root.isFocusable = when (item.action) {
                MenuItemAction.ON -> true
                MenuItemAction.OFF, MenuItemAction.NONE -> false
            }
            binding.menuItemHeader.applyTextStyle(headerFontStyle)
            binding.menuItemHeader.text = item.displayName
        }
    }
}
