package com.dravetec.core.routing

import com.dravetec.core.routing.model.DeepLink

class DeepLinkHolder {
    /**
     * This stays null until the first setDeepLinks call, and only setDeepLinks replaces it.
     */
    var deepLinks: List<DeepLink>? = null
        private set

    fun setDeepLinks(deeplink: List<DeepLink>) {
        deepLinks = deeplink
    }
}
