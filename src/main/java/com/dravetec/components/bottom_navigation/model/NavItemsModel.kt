package com.dravetec.components.bottom_navigation.model

/**
 * The bottom bar's items, in the order they are shown.
 */
data class NavItemsModel(val items: List<BottomBarItem>)
