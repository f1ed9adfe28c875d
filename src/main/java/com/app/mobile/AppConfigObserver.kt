package com.app.mobile

import androidx.lifecycle.Observer
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.libraries.epg.di.EpgDi
import com.welvator.mobile.DownloadsNotificationsProvider
import com.welvator.mobile.MainActivity
import com.welvator.mobile.NotificationsComponentProvider
import org.koin.core.component.KoinComponent

/**
 * Keeps the published config on the activity, which is then ready to open its pending link; the first config starts the
 * download notifications and the guide's sync (whose job reads the config's EPG flag). The config's holder empties
 * itself while the activity is stopped: the null it then hands back leaves all as it is.
 */
class AppConfigObserver(private val activity: MainActivity) : Observer<AppConfig?>, KoinComponent {
    private val downloadNotificationsProvider by lazy(DownloadsNotificationsProvider(this, null, null))
    private val notificationsComponent by lazy(NotificationsComponentProvider(this, null, null))

    override fun onChanged(value: AppConfig?) {
        value ?: return
        if (!activity.isReady) {
            downloadNotificationsProvider.startObserving(notificationsComponent)
            EpgDi.scheduleSync(activity.applicationContext)
        }
        activity.config = value
        activity.isReady = true
        MainActivity.processPendingIntent(activity)
    }
}
