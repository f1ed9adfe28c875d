package com.brightcove.ssai.ad;

import com.brightcove.player.util.collection.Multimap;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.net.URI;

/**
 * Factory to create a {@link TrackedCreative}
 */
public class AdFactory2 {

    /**
     * Create a {@link LinearCreative} of type {@link VastAd.CreativeType#LINEAR}
     *
     * @param startTimeMilli Offset to the start of the ad relative to the ad break, in milliseconds
     * @param endTimeMilli Offset to the end of the ad relative to the ad break, in milliseconds
     * @param skipOffsetMillis Offset to the skip button relative to the ad start time, in milliseconds
     * @param trackings Collection of trackings associated to this creative
     * @param clickSet Clickthrough url(s) associated to this creative
     * @param handle Custom data to associate with this creative
     * @return A new {@link TrackedCreative} instance representing a Linear Ad
     */
    public static <T> TrackedCreative createLinearAd(final long startTimeMilli,
                                                     final long endTimeMilli,
                                                     final long skipOffsetMillis,
                                                     final Multimap<TrackingEventType, TrackingEvent> trackings,
                                                     final ClickSet clickSet,
                                                     final T handle) {
        // Linear creatives have no static resource, so null fills that slot. The start, end and
        // skip offsets are not checked here and are passed through unchanged.
        return new LinearCreative<>(VastAd.CreativeType.LINEAR, startTimeMilli, endTimeMilli, skipOffsetMillis, null,
                trackings,
                clickSet, handle);
    }

    /**
     * Create a {@link LinearCreative} of type {@link VastAd.CreativeType#COMPANION}
     *
     * @param startTimeMilli Offset to the start of the ad relative to the ad break, in milliseconds
     * @param endTimeMilli Offset to the end of the ad relative to the ad break, in milliseconds
     * @param skipOffsetMillis Offset to the skip button relative to the ad start time, in milliseconds
     * @param staticResource URI of the static resource of this companion creative
     * @param trackings Collection of trackings associated to this creative
     * @param clickSet Clickthrough url(s) associated to this creative
     * @param handle Custom data to associate with this creative
     * @return A new {@link TrackedCreative} instance representing a Companion Ad
     */
    public static <T> TrackedCreative createCompanionAd(final long startTimeMilli,
                                                        final long endTimeMilli,
                                                        final long skipOffsetMillis,
                                                        final URI staticResource,
                                                        final Multimap<TrackingEventType, TrackingEvent> trackings,
                                                        final ClickSet clickSet,
                                                        final T handle) {
        // Companion ads are built as the same LinearCreative class as linear ads. Only the
        // CreativeType and the static resource set them apart, so code that must tell the two
        // apart has to check the type, not the class.
        return new LinearCreative<>(VastAd.CreativeType.COMPANION, startTimeMilli, endTimeMilli, skipOffsetMillis,
                staticResource, trackings, clickSet, handle);
    }
}
