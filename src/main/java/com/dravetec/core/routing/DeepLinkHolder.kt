package com.dravetec.core.routing

import com.dravetec.core.routing.model.DeepLink

class DeepLinkHolder {
    /**
     * The routes of the last loaded deep link, opened and emptied by the navigation host.
     */
    var pendingRoutes: List<DeepLink>? = null

    fun setDeepLinks(deeplink: List<DeepLink>) {
        pendingRoutes = deeplink
    }
}
