/*
 * Converts one parsed VMAP ad break into an AdBreakSlot with times in milliseconds. apply works
 * out the break id and the slot's start and end from baseTime, then takes the VAST document from
 * the break's AdSource, sorts its ads by sequence and passes each to an InLineAdMapper at a
 * running start time. Ads that come back as the empty ad are dropped. A missing AdSource, VAST
 * data or VAST document, or any exception from the inline mapper, aborts the whole break.
 */
package com.brightcove.ssai.ad;

import android.text.TextUtils;

import com.brightcove.iabparser.vast.Ad;
import com.brightcove.iabparser.vast.VAST;
import com.brightcove.iabparser.vmap.AdBreak;
import com.brightcove.iabparser.vmap.AdSource;
import com.brightcove.iabparser.vmap.VASTAdData;
import com.brightcove.iabparser.vmap.VASTData;
import com.brightcove.player.util.functional.Function2;
import com.brightcove.ssai.exception.SsaiException;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

public class AdBreakMapper implements Function2<AdBreak, Long, AdBreakSlot> {
    /**
     * Offset in ms, used when the parsed offset is the Long.MAX_VALUE marker; unlike parsed
     * offsets it is added to baseTime without scaling.
     */
    public final long defaultOffset;
    /**
     * Cap for the slot end, also handed to InLineAdMapper so each linear creative's end is capped
     * the same way.
     */
    public final long maxDuration;

    public AdBreakMapper(long defaultOffset, long maxDuration) {
        this.defaultOffset = defaultOffset;
        this.maxDuration = maxDuration;
    }

    @Override
    public AdBreakSlot apply(AdBreak adBreak, Long baseTime) throws Exception {
        // Falls back from the break id to the AdSource id and then to the empty string, so the
        // slot id is never null.
        String breakId = adBreak.getBreakId() == null ? "" : adBreak.getBreakId();
        AdSource adSource = adBreak.getAdSource();
        if (TextUtils.isEmpty(breakId)) {
            breakId = adSource != null && adSource.getId() != null ? adSource.getId() : "";
        }

        long duration = adBreak.getDurationUs() / 1000;
        // Parsed times are in microseconds and are divided down to ms: a 30,000,000 us offset with
        // baseTime 0 and a non-POSITION type gives start 30000, and a 60,000,000 us duration then
        // gives end 90000 unless maxDuration is smaller.
        long offset = adBreak.getTimeOffsetUs() == Long.MAX_VALUE ? defaultOffset : adBreak.getTimeOffsetUs() / 1000;
        long start = adBreak.getOffsetType().equals(AdBreak.OffsetType.POSITION) ? baseTime : baseTime + offset;

        long end = start + duration;

        if (end > maxDuration) {
            end = maxDuration;
        }

        Deque<VastAd> ads = new ArrayDeque<>();

        // The AdSource carries the VAST document either as VASTData or as VASTAdData
        InLineAdMapper inLineCreator = new InLineAdMapper(maxDuration);
        if (adSource == null) {
            throw new SsaiException("AdBreak does not contain AdSource");
        }
        VASTData data = adSource.getVASTData();
        VASTAdData adData = adSource.getVASTAdData();
        if (data == null && adData == null) {
            throw new SsaiException("AdSource does not contain VASTData nor VASTAdData");
        }
        VAST vast;
        if (data != null) {
            vast = data.getVAST();
        } else {
            vast = adData.getVAST();
        }
        if (vast == null) {
            throw new SsaiException("VASTData does not contain VAST");
        }
        List<Ad> vastAds = vast.getAdList();
        // Sorts the parsed list in place by ascending sequence number; Collections.sort is stable,
        // so ads with equal sequences keep document order.
        Collections.sort(vastAds, new SequenceComparator());
        long currentTime = start;
        // Places ads back to back: each valid ad starts where the previous one ended, and a
        // dropped ad does not advance currentTime.
        for (Ad vastAd : vastAds) {
            VastAd it = inLineCreator.apply(vastAd, currentTime);
            if (AdFactory.isValid(it)) {
                ads.add(it);
                currentTime += it.getDuration();
            }
        }
        return AdBreakSlot.create(breakId, start, end, ads);
    }

    public class SequenceComparator implements Comparator<Ad> {
        @Override
        public int compare(Ad o1, Ad o2) {
            return o1.getSequenceAsInt() < o2.getSequenceAsInt() ? -1 :
                    o1.getSequenceAsInt() > o2.getSequenceAsInt() ? 1 : 0;
        }
    }
}
