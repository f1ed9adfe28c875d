/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.edge;

import android.net.Uri;

import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Builds a Video from a playback API video object: id, reference_id, name, duration (ms), the
 * sources (src, type, and any other fields such as vmap as source properties) grouped by delivery
 * type, and the text tracks as "captionSources" (uri, language, kind and mime type).
 */
public final class VideoParser {
    private VideoParser() {
    }

    public static Video buildVideoFromJSON(JSONObject json) {
        Map<String, Object> properties = new HashMap<>();
        copy(json, "id", properties, Video.ID);
        copy(json, "reference_id", properties, Video.REFERENCE_ID);
        copy(json, "name", properties, Video.NAME);
        if (json.has("duration")) {
            properties.put(Video.DURATION, json.optLong("duration"));
        }
        Map<DeliveryType, SourceCollection> collections = new HashMap<>();
        JSONArray sources = json.optJSONArray("sources");
        if (sources != null) {
            for (int i = 0; i < sources.length(); i++) {
                JSONObject item = sources.optJSONObject(i);
                String src = item == null ? null : item.optString("src", null);
                if (src == null || src.isEmpty()) {
                    continue;
                }
                DeliveryType type = deliveryType(item.optString("type", ""), src);
                Source source = new Source(src, type);
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!key.equals("src") && !key.equals("type")) {
                        source.getProperties().put(key, item.opt(key));
                    }
                }
                SourceCollection collection = collections.get(type);
                if (collection == null) {
                    collection = new SourceCollection(new LinkedHashSet<>(), type);
                    collections.put(type, collection);
                }
                collection.getSources().add(source);
            }
        }
        JSONArray textTracks = json.optJSONArray("text_tracks");
        if (textTracks != null) {
            List<Map<String, Object>> captions = new ArrayList<>();
            for (int i = 0; i < textTracks.length(); i++) {
                JSONObject track = textTracks.optJSONObject(i);
                if (track != null && track.optString("src", null) != null) {
                    Map<String, Object> caption = new HashMap<>();
                    caption.put("uri", Uri.parse(track.optString("src")));
                    caption.put("language", track.optString("srclang", ""));
                    caption.put("kind", track.optString("kind", "captions"));
                    caption.put("mimeType", track.optString("mime_type", "text/vtt"));
                    captions.add(caption);
                }
            }
            properties.put("captionSources", captions);
        }
        return new Video(properties, collections);
    }

    private static void copy(JSONObject json, String from, Map<String, Object> to, String key) {
        if (json.has(from) && !json.isNull(from)) {
            to.put(key, json.opt(from));
        }
    }

    private static DeliveryType deliveryType(String mimeType, String src) {
        String type = mimeType.toLowerCase();
        String path = src.split("[?]")[0].toLowerCase();
        if (type.contains("mpegurl") || path.endsWith(".m3u8")) {
            return DeliveryType.HLS;
        }
        if (type.contains("dash") || path.endsWith(".mpd")) {
            return DeliveryType.DASH;
        }
        if (type.contains("mp4") || path.endsWith(".mp4")) {
            return DeliveryType.MP4;
        }
        return DeliveryType.UNKNOWN;
    }
}
