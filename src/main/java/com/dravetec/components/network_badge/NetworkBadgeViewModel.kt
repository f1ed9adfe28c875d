package com.dravetec.components.network_badge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dravetec.components.network_badge.model.BadgeModel2
import com.dravetec.core.message.AmcnResources

class NetworkBadgeViewModel(
    private val resources: AmcnResources,
    private val appIsOnlineKey: String = ONLINE_BADGE_TEXT_KEY,
    private val appIsOfflineKey: String = OFFLINE_BADGE_TEXT_KEY,
) : NetworkBadgeStatus {

    /**
     * Holds whether the badge is visible; it is exposed only as read-only LiveData through
     * getVisible.
     */
    private val onlineStatus = MutableLiveData<Boolean>()

    init {
        // Seeded with true so observers get a value as soon as they subscribe, without waiting for
        // a setVisible call.
        setVisible(true)
    }

    override fun getModel(): BadgeModel2 {
        // Each label falls back to a fixed English text when the resource lookup yields null.
        return BadgeModel2(
            onLine = BadgeModel2.BadgeText(resources.getTitle(appIsOnlineKey) ?: "ONLINE"),
            offLine = BadgeModel2.BadgeText(resources.getTitle(appIsOfflineKey) ?: "OFFLINE"),
        )
    }

    override fun getVisible(): LiveData<Boolean> {
        return onlineStatus
    }

    override fun setVisible(visible: Boolean) {
        onlineStatus.p(visible)
    }

    companion object {
        private const val OFFLINE_BADGE_TEXT_KEY = "app_is_offline"
        private const val ONLINE_BADGE_TEXT_KEY = "app_is_online"
    }
}
