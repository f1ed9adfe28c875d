package com.app.mobile

import androidx.lifecycle.Observer
import com.dravetec.core.base_domain.model.config.AppConfig
import com.welvator.mobile.MainActivity

/** After a deep link's content is loaded (its links are held for the navigation), opens the start screen. */
class LoadedContentObserver(private val activity: MainActivity) : Observer<AppConfig?> {
    override fun onChanged(value: AppConfig?) {
        if (value != null) activity.openConfiguredLink()
    }
}
