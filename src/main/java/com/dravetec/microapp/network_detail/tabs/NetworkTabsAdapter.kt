/*
 * Feeds ViewPager2 with one page per tab in the current model's tab bar. Each page is a tab
 * fragment built from that tab's callback and its position.
 */
package com.dravetec.microapp.network_detail.tabs

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravetec.base.common.Callback
import com.dravetec.microapp.network_detail.model.NetworkDetailModel

class NetworkTabsAdapter(
    fragment: Fragment,
    var networkDetailsModel: NetworkDetailModel,
) : FragmentStateAdapter(fragment) {
    fun getTabCallback(position: Int): Callback? {
        // getOrNull returns null for an index outside the list, so a missing tab gives a null
        // callback instead of throwing.
        val tabItem = networkDetailsModel.tabBar?.tabs?.getOrNull(position)
        return tabItem?.callback
    }

    override fun createFragment(position: Int): Fragment {
        return NetworkDetailTabFragment.newInstance(getTabCallback(position), position)
    }

    override fun getItemCount(): Int {
        // With no tab bar or no tab list, the pager has zero pages.
        return networkDetailsModel.tabBar?.tabs?.size ?: 0
    }
}
