package com.dravetec.components.tabBar.model

/**
 * The tabs of a tab bar, in the order they are shown.
 */
data class TabBarModel(val tabs: List<TabItem>)
