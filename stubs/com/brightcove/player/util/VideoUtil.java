/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.util;

import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;

import java.util.Map;

public final class VideoUtil {
    /** How long a fetched manifest stays valid: six hours. */
    public static final long MANIFEST_TTL_MS = 6L * 60 * 60 * 1000;

    private VideoUtil() {
    }

    /** A video without a fetch time was not fetched from the catalog and is always valid. */
    public static boolean isManifestTtlValid(Video video) {
        Object timestamp = video.getProperties().get("manifestTimestamp");
        if (!(timestamp instanceof Number)) {
            return true;
        }
        return System.currentTimeMillis() - ((Number) timestamp).longValue() < MANIFEST_TTL_MS;
    }

    public static void filterSourcesOnDeliveryType(Video video, DeliveryType deliveryType) {
        if (deliveryType == null || !video.getSourceCollections().containsKey(deliveryType)) {
            return;
        }
        video.getSourceCollections().entrySet().removeIf((Map.Entry<DeliveryType, ?> entry) -> entry.getKey() != deliveryType);
    }
}
