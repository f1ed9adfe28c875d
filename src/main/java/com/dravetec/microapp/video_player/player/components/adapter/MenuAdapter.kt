/*
 * Shows a list of MenuItem values as buttons, each inflated from item_menu and wired to the shared
 * click callback. setData must run before the list asks for a count, since items is set only
 * there. Binding takes one of two branches: on TV it adds the item's icon on the right with 16dp
 * spacing, and on mobile it marks the selected item as pressed.
 */
package com.dravetec.microapp.video_player.player.components.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.components.button.Button
import com.dravetec.microapp.video_player.R
import common.base.ui.button.config.ButtonConfig
import common.base.ui.isTv

class MenuAdapter(
    onItemClickListener: (MenuItem) -> Unit,
    private val context: Context,
    private val itemStyleKey: String?
) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    /**
     * Handed to each ViewHolder when it is created, so reassigning it later does not reach holders
     * that already exist.
     */
    var onItemClickListener: (MenuItem) -> Unit = onItemClickListener

    /**
     * Stays uninitialised until setData runs, and reading it before then throws.
     */
    private lateinit var items: List<MenuItem>
    private var selectedItem: MenuItem? = null

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(items: List<MenuItem>, selectedItem: MenuItem?) {
        this.items = items
        this.selectedItem = selectedItem
        // Rebinds every row, so the pressed state follows the new selection.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val manager = context.packageManager
        if (manager?.isTv() == true) {
            holder.bindTv(itemStyleKey, items[position], context)
        } else {
            holder.bindMobile(itemStyleKey, items[position], selectedItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_menu, parent, false)
        return ViewHolder(root, onItemClickListener)
    }

    class ViewHolder(itemView: View, var onItemClickListener: (MenuItem) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        private val button: Button = itemView.findViewById(R.id.menuItem)

        fun bindMobile(itemStyleKey: String?, item: MenuItem, selectedItem: MenuItem?) {
            button.setup(
                itemStyleKey,
                ButtonConfig(item.value),
                {
                    onItemClickListener(item)
                }
            )

            // Selection is matched by value text rather than by object identity, so two items with
            // equal values both appear pressed.
            button.isPressed = item.value == selectedItem?.value
        }

        fun bindTv(itemStyleKey: String?, item: MenuItem, context: Context) {
            button.setup(
                itemStyleKey,
                ButtonConfig(item.value),
                {
                    onItemClickListener(item)
                }
            )
            button.setIconResource(item.icon)
            // Converts 16dp to pixels for the current screen density and uses it for every side of
            // the icon's spacing.
            val margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16F,
                context.resources.displayMetrics
            ).toInt()

            button.setIconPosition(Button.IconPosition.RIGHT, margin, margin, margin)
        }
    }
}
