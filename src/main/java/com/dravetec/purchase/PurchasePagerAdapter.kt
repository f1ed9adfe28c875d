/*
 * Feeds a fixed list of fragments to a ViewPager2, one page per fragment, in list order.
 */
package com.dravetec.purchase

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class PurchasePagerAdapter(activity: Fragment, val fragments: List<Fragment>) :
	FragmentStateAdapter(activity) {
	override fun getItemCount(): Int = fragments.size

	override fun createFragment(position: Int): Fragment = fragments[position]
}
