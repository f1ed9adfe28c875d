/*
 * RecyclerView adapter whose item count follows the tabs of a TabBarModel, with one TextBinding
 * view inflated per tab. Binding leaves each view as inflated, so swapping the model through
 * setTabBarModel only changes how many rows appear.
 */
package com.dravetec.microapp.explore.pager

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.components.databinding.TextBinding
import com.dravetec.components.tabBar.model.TabBarModel

internal class ExploreTabAdapter(private var tabBarModel: TabBarModel) :
    RecyclerView.Adapter<ExploreTabAdapter.TabViewHolder>() {

    inner class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = tabBarModel.tabs.size

    @SuppressLint("NotifyDataSetChanged")
    fun setTabBarModel(tabBarModel: TabBarModel){
        this.tabBarModel = tabBarModel
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        //dummy
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        // Inflates without attaching to the parent, because RecyclerView attaches the view itself.
        val binding = TextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TabViewHolder(binding.root)
    }
}
