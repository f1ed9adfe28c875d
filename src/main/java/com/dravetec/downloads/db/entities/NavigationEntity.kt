package com.dravetec.downloads.db.entities

/**
 * Where a stored item navigates to (the nav-prefixed columns). navEndpoint is var so a child's
 * endpoint can be rebased on its container's.
 */
data class NavigationEntity(
    val microAppType: String?,
    val navNid: String?,
    var navEndpoint: String?,
    val fullScreen: Boolean?,
    val navAction: String?
)
