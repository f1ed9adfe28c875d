/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.ui;

import android.content.Context;

import com.brightcove.player.event.EventEmitter;

import java.util.HashMap;
import java.util.Map;

/** The ad actions a viewer can take: skip the ad, open its click-through. */
public class AdControls2 {
    private final Context context;
    private final EventEmitter eventEmitter;

    public AdControls2(Context context, EventEmitter eventEmitter) {
        this.context = context;
        this.eventEmitter = eventEmitter;
    }

    public Context getContext() {
        return context;
    }

    public void skipAd() {
        eventEmitter.emit("skipAd");
    }

    public void clickLearnMore() {
        Map<String, Object> properties = new HashMap<>();
        eventEmitter.emit("clickLinearCreative", properties);
    }
}
