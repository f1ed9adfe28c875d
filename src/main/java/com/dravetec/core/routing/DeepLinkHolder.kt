package com.dravetec.core.routing

import com.dravetec.core.routing.model.DeepLink

class DeepLinkHolder {
    /**
     * This stays null until the first updateDeepLinks call, and only that method replaces it.
     */
    var deepLinks: List<DeepLink>? = null
        private set

    fun updateDeepLinks(deeplink: List<DeepLink>) {
        deepLinks = deeplink
    }
}
