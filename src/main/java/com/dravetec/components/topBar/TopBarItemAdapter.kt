/*
 * Turns each TopBarItem into a row of the bar's horizontal list: an Icon view, or a hidden
 * MediaRouteButton when the item's icon name is the cast name. Every row is sized as a padded
 * square when created, and a click on any row passes that row's item to the listener. The list is
 * fixed at construction, so TopBar changes it by replacing the whole adapter.
 */
package com.dravetec.components.topBar

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.components.ComponentDimens
import com.dravetec.components.icon.Icon
import com.dravetec.components.topBar.model.TopBarItem

internal class TopBarItemAdapter(
    private val items: List<TopBarItem>,
    private val itemClickListener: (TopBarItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private fun onItemClick(item: TopBarItem) {
        itemClickListener.invoke(item)
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("WrongConstant")
    override fun getItemViewType(position: Int): Int {
        // An item without an iconModel counts as an icon row.
        return if (items[position].iconModel?.iconName == ICON_CAST) TYPE_CAST else TYPE_ICON
    }

    private fun sizeItemView(view: View) {
        val padding = view.resources.getDimension(ComponentDimens.itemPadding).toInt()
        // Square size is the icon size plus padding on both sides; for example, a 24px icon with
        // 8px padding gives 40×40.
        val viewSize = view.resources.getDimension(ComponentDimens.itemIconSize).toInt() + padding * 2
        view.layoutParams = RecyclerView.LayoutParams(viewSize, viewSize)
        view.setPadding(padding, padding, padding, padding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        view.setOnClickListener { onItemClick(item) }
        // Cast rows get only the click listener; their content is not bound here.
        if (getItemViewType(position) == TYPE_ICON) {
            item.iconModel?.let {
                (view as Icon).run {
                    setIconModel(it)
                    contentDescription = it.contentDescription
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == TYPE_ICON) {
            Icon(parent.context)
        } else {
            MediaRouteButton(parent.context).apply {
                // Created hidden; TopBar.setChromeCastVisible finds it through getChromeCastButton
                // and controls its visibility.
                visibility = View.GONE
            }
        }

        sizeItemView(view)

        return ItemViewHolder(view)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val TYPE_ICON = 0
        private const val TYPE_CAST = 1
        private const val ICON_CAST = "icon_cast"
    }
}
