package com.dravetec.video_analytics.youbora

import android.app.Activity
import com.npaw.youbora.lib6.adapter.d
import com.npaw.youbora.lib6.brightcove.b

/** The player's reports to the Youbora tracker. */
object YouboraEvent {
    /** The player set up: its Youbora adapters and the activity it plays in. */
    class PlayerInitialized<T>(playerAdapter: d<T>, adsPlayerAdapter: b, activity: Activity) :
        YouboraAnalytics.YouboraPlayerEvent<T>(playerAdapter, adsPlayerAdapter, activity)
}
