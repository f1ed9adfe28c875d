/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.tracking;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.network.HttpService;
import com.brightcove.ssai.data.source.Callback2;
import com.brightcove.ssai.exception.TrackingException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends tracking beacons (plain GETs) off the main thread; the failed ones come back in a TrackingException. */
public class TrackingHelper implements TrackerDatasource {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final HttpService httpService;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TrackingHelper(HttpService httpService) {
        this.httpService = httpService;
    }

    public static TrackingHelper create(HttpService httpService) {
        return new TrackingHelper(httpService);
    }

    @Override
    public void sendBeacons(List<TrackingEvent> trackingEvents, Callback2<List<TrackingEvent>> callback) {
        final List<TrackingEvent> events = new ArrayList<>(trackingEvents);
        EXECUTOR.execute(() -> {
            List<TrackingEvent> failed = new ArrayList<>();
            for (TrackingEvent event : events) {
                try {
                    httpService.doGetRequest(event.getUri());
                } catch (Exception e) {
                    failed.add(event);
                }
            }
            mainHandler.post(() -> {
                if (failed.isEmpty()) {
                    callback.onSuccess(events);
                } else {
                    callback.onError(new TrackingException(failed));
                }
            });
        });
    }
}
