/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpRequestConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The video catalog. No Brightcove account is configured here, so getInstance() is null until a
 * catalog is set; a set catalog answers from the videos registered in it.
 */
public class Catalog {
    private static Catalog instance;
    private final Map<String, Video> byId = new HashMap<>();
    private final Map<String, Video> byReferenceId = new HashMap<>();

    public static Catalog getInstance() {
        return instance;
    }

    public static void setInstance(Catalog catalog) {
        instance = catalog;
    }

    public void register(Video video) {
        if (video.getId() != null) {
            byId.put(video.getId(), video);
        }
        if (video.getReferenceId() != null) {
            byReferenceId.put(video.getReferenceId(), video);
        }
    }

    public void findVideoByID(String id, HttpRequestConfig config, VideoListener listener) {
        answer(byId.get(id), "Video not found: " + id, listener);
    }

    public void findVideoByReferenceID(String referenceId, HttpRequestConfig config, VideoListener listener) {
        answer(byReferenceId.get(referenceId), "Video not found: " + referenceId, listener);
    }

    private static void answer(Video video, String error, VideoListener listener) {
        if (video != null) {
            listener.onVideo(video);
        } else {
            listener.onError(error);
        }
    }
}
