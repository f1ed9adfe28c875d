/*
 * Supplies the network badge's online and offline texts and a visibility LiveData that starts out
 * true. Callers read the texts through getModel and observe or change visibility through
 * getVisible and setVisible.
 */
package com.dravetec.components.network_badge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dravetec.components.network_badge.model.NetworkBadgeModel
import com.dravetec.core.message.AmcnResources

class NetworkBadgeViewModel(
    private val resources: AmcnResources,
    private val appIsOnlineKey: String = ONLINE_BADGE_TEXT_KEY,
    private val appIsOfflineKey: String = OFFLINE_BADGE_TEXT_KEY,
) : NetworkBadgeStatus {

    private val onlineStatus = MutableLiveData<Boolean>()

    init {
        // postValue delivers on the main thread asynchronously, so observers see the initial true
        // only once it is dispatched. A later post made before dispatch replaces it.
        setVisible(true)
    }

    /**
     * Titles are looked up by the configured keys, falling back to the literal ONLINE and OFFLINE
     * when a lookup returns null.
     */
    override fun getModel(): NetworkBadgeModel {
        return NetworkBadgeModel(
            onLine = NetworkBadgeModel.BadgeText(resources.getTitle(appIsOnlineKey) ?: "ONLINE"),
            offLine = NetworkBadgeModel.BadgeText(resources.getTitle(appIsOfflineKey) ?: "OFFLINE"),
        )
    }

    override fun getVisible(): LiveData<Boolean> {
        return onlineStatus
    }

    override fun setVisible(visible: Boolean) {
        onlineStatus.postValue(visible)
    }

    companion object {
        private const val OFFLINE_BADGE_TEXT_KEY = "app_is_offline"
        private const val ONLINE_BADGE_TEXT_KEY = "app_is_online"
    }
}
