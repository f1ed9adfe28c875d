package com.brightcove.ssai.live;

import com.brightcove.iabparser.common.Extension;
import com.brightcove.iabparser.common.Extensions;
import com.brightcove.iabparser.ssai.AdSourcePlaceholder;
import com.brightcove.iabparser.vmap.AdBreak;
import com.brightcove.player.util.functional.Function2;
import com.brightcove.ssai.ad.AdBreakSlot;

/**
 * Maps a VMAP {@link AdBreak} to a runtime {@link AdBreakSlot} depending on the position timestamp.
 */
public class AdBreakMapper implements Function2<AdBreak, Long, AdBreakSlot> {

    /* do not recreate on each apply */
    public final com.brightcove.ssai.ad.AdBreakMapper range;

    /**
     * Constructor.
     *
     * @param lowerBound the content lower bound to start ad playback from
     */
    public AdBreakMapper(long lowerBound) {
        // The upper bound is Long.MAX_VALUE, so mapped breaks are never capped above. Only the
        // lower bound passed in applies.
        range = new com.brightcove.ssai.ad.AdBreakMapper(lowerBound, Long.MAX_VALUE);
    }

    @Override
    public AdBreakSlot apply(AdBreak adBreak, Long playhead) throws Exception {
        AdSourcePlaceholder placeholder = findPlaceholder(adBreak);
        // A placeholder extension takes priority over the break's own mapping.
        return placeholder != null ?
                toPlaceholderBreak(placeholder, playhead)
              : AdBreakSlot.applyFunction(playhead, adBreak, range);
    }

    /*
     * Creates an in-stream ad break, with the duration rounded to whole seconds.
     */
    public final AdBreakSlot toPlaceholderBreak(AdSourcePlaceholder placeholder, long playhead) {
        float durationSecs = placeholder.getDurationMs() / 1000.0f;
        // The cast to long happens before the multiply, so the product is computed in long.
        // Example: 29600 ms becomes 29.6 s, rounds to 30, giving 30000. An input of 500 ms rounds
        // up to 1000.
        long requestedDuration = (long) Math.round(durationSecs) * 1000;
        long startOffset = playhead;
        long endOffset = playhead + requestedDuration;

        AdBreakSlot adBreakSlot = AdBreakSlot.createDefault(startOffset, endOffset);
        return adBreakSlot;
    }

    /*
     * Finds the ad source placeholder.
     */
    public final AdSourcePlaceholder findPlaceholder(AdBreak adBreak) {
        Extensions extensions = adBreak.getExtensions();
        if (extensions != null) {
            // The first extension with a placeholder wins. If there are no extensions, the result
            // is null and regular mapping is used.
            for (Extension extension : extensions.getExtensionList()) {
                if (extension.getAdSourcePlaceholder() != null) {
                    return extension.getAdSourcePlaceholder();
                }
            }
        }
        return null;
    }
}
