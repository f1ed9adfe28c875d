package com.app.mobile

import androidx.lifecycle.Observer
import com.dravetec.core.base_domain.model.config.AppConfig
import com.welvator.mobile.MainActivity

/** Keeps the published config on the activity, which is then ready to open its pending link. */
class AppConfigObserver(private val activity: MainActivity) : Observer<AppConfig> {
    override fun onChanged(value: AppConfig) {
        activity.config = value
        activity.isReady = true
        MainActivity.processPendingIntent(activity)
    }
}
