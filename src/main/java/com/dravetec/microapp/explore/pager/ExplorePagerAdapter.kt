/*
 * Supplies a ViewPager2 with one ExplorePageFragment per tab of the model's main tab bar. Each
 * page gets that tab's callback and the child tab bar at the same index. Every page also gets the
 * source id, source name and header flag given to the adapter.
 */
package com.dravetec.microapp.explore.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravetec.base.common.Callback
import com.dravetec.components.tabBar.model.TabBarModel
import com.dravetec.microapp.explore.model.ExploreModel

internal class ExplorePagerAdapter(
    fragment: Fragment,
    private var exploreModel: ExploreModel,
    private val sourceId: Int?,
    private val sourceName: String?,
    private val showHeader: Boolean
) : FragmentStateAdapter(fragment) {
    /**
     * getOrNull lets a shorter list pass without throwing: with three tabs and two child bars,
     * position 2 gets null.
     */
    private fun getChildTabBar(position: Int): TabBarModel? = exploreModel.childTabBars.getOrNull(position)

    private fun getTabCallback(position: Int): Callback? {
        return exploreModel.mainTabBar?.tabs?.getOrNull(position)?.callback
    }

    override fun getItemCount(): Int {
        // A missing main tab bar or tab list gives zero pages, so no fragment is created.
        return exploreModel.mainTabBar?.tabs?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        // The pager position is passed on as primaryTabIndex, so each page knows which main tab it
        // belongs to.
        return ExplorePageFragment.newInstance(
            callback = getTabCallback(position),
            childTabModel = getChildTabBar(position),
            index = sourceId,
            tabKey = sourceName,
            isModal = showHeader,
            primaryTabIndex = position
        )
    }
}
