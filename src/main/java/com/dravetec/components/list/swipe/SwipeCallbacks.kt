package com.dravetec.components.list.swipe

/**
 * What a swiped list row reports: a tap on its revealed action, and whether it is highlighted.
 */
interface SwipeCallbacks {
    fun onItemClick(position: Int)

    fun isItemHighlighted(position: Int): Boolean
}
