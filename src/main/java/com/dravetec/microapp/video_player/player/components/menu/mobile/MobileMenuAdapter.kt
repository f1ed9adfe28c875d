/*
 * Lists the menu items for one track category and keeps one row marked as selected. setData swaps
 * the whole list and redraws every row. Each bound row wires a click that forwards the item to the
 * owner's listener, moves the selection flag within the current list and redraws again. A row's
 * pressed and activated states mirror its item's isSelected flag.
 */
package com.dravetec.microapp.video_player.player.components.menu.mobile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.microapp.video_player.databinding.ItemMenuBinding
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItem

internal class MobileMenuAdapter(
    private val onItemClickListener: (MenuItem) -> Unit,
    private val itemStyleKey: String?,
) : RecyclerView.Adapter<MobileMenuAdapter.MenuItemViewHolder>() {

    /**
     * Replaced as a whole by setData, while clicks change the isSelected flags of the items inside
     * it.
     */
    private var items: List<MenuItem> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the item type's ordinal, but onCreateViewHolder ignores it, so every row
     * uses the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    fun setData(items: List<MenuItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        holder.bind(itemStyleKey, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        return MenuItemViewHolder(
            ItemMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }

    inner class MenuItemViewHolder(
        private val binding: ItemMenuBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun updateSelectedItem(item: MenuItem) {
            // Clears the first item already marked as selected before marking the clicked one.
            items.find { it.isSelected }?.run { isSelected = false }
            item.isSelected = true
        }

        fun bind(styleKey: String?, position: Int) {
            val item = items[position]
            // The listener sees the item before its selection flag changes.
            binding.menuItem.setup(styleKey, item) {
                onItemClickListener.invoke(item)
                updateSelectedItem(item)
                // A full redraw updates both the previously selected row and the newly selected
                // one.
                notifyDataSetChanged()
            }
            binding.menuItem.isPressed = item.isSelected
            binding.menuItem.isActivated = item.isSelected
        }
    }
}
