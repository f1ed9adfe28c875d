package com.brightcove.ssai.ad;

import com.brightcove.player.util.functional.Function2;

import java.util.List;

/**
 * Static helpers that build AdCreative instances from item sequences or from a main creative plus
 * extras.
 */
public class AdHelper {

    /**
     * Apply the given function to the items and the duration.
     *
     * @param <T>
     * @param durationMs Duration passed as second argument to the function.
     * @param items      Items passed as first argument to the function.
     * @param sequence   Function building the AdCreative.
     * @return AdCreative returned by the function.
     */
    public static <T> AdCreative applySequence(long durationMs,
                                               List<T> items,
                                               Function2<List<T>, Long, AdCreative> sequence) throws Exception {
        // Items and duration go to the function unchanged, and any exception it throws reaches the
        // caller as is.
        return sequence.apply(items, durationMs);
    }

    /**
     * Create a CreativeGroup
     *
     * @param main       The main ad
     * @param additional Additional ads
     * @return AdCreative representing the group of AdCreative
     */
    public static AdCreative<?> createAdGroup(TrackedCreative<?> main, List<TrackedCreative<?>> additional) {
        // The main creative is kept separate from the additional ones inside the group.
        return new CreativeGroup<>(main, additional);
    }
}
