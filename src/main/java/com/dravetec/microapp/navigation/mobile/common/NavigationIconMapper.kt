package com.dravetec.microapp.navigation.mobile.common

/**
 * Finds the navigation item for an icon key; an unknown key gets the default icon.
 */
object NavigationIconMapper {
    fun getIcons(iconKey: String): NavigationItem =
        NavigationItem.values().firstOrNull { it.iconKey == iconKey } ?: NavigationItem.DEFAULT
}
