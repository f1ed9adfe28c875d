/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.data.source;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.iabparser.vmap.VMAP;
import com.brightcove.player.network.HttpService;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Downloads and parses a VMAP document off the main thread; the callback runs on the main thread. */
public class VmapFetcher {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void fetch(URI uri, Callback2<VMAP> callback, int connectTimeout, int readTimeout) {
        EXECUTOR.execute(() -> {
            try {
                HttpService service = new HttpService();
                service.setConnectTimeout(connectTimeout);
                service.setReadTimeout(readTimeout);
                VMAP vmap = new VMAP(service.doGetRequest(uri));
                vmap.parse();
                mainHandler.post(() -> callback.onSuccess(vmap));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }
}
