/*
 * Creates inline ads and provides the shared empty-ad sentinel. Mappers return empty() when an ad
 * cannot be built, and callers such as AdBreakMapper test results with isValid before using them.
 */
package com.brightcove.ssai.ad;

import com.brightcove.player.util.collection.Multimap;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Collections;
import java.util.List;

public class AdFactory {
    /**
     * Shared sentinel; isValid compares by identity, so only this instance counts as empty.
     */
    public static final VastAd EMPTY_AD = new NullAd();

    public static <T, T2> VastAd createInLineAd(String id, String adTitle, String adSystem,
                                                 AdCreative<? extends T2> creative,
                                                 Multimap<VastAd.TrackingCategory, TrackingEvent> trackings,
                                                 T inLine,
                                                 String creativeId,
                                                 String adId) {
                                                 // Passes everything straight to the InLineVastAd
                                                 // constructor without checking or defaulting any
                                                 // argument.
                                                 return new InLineVastAd<>(id, adTitle, adSystem, creative, trackings, inLine, creativeId, adId);
    }

    /** Returns a special type of Ad, indicating an empty Ad. */
    public static VastAd empty() {
        return EMPTY_AD;
    }

    /** Returns false if the empty Ad has been given. */
    public static boolean isValid(VastAd ad) {
        return ad != EMPTY_AD;
    }

    /**
     * Empty-ad implementation whose timing, id, title, ad system and payload getters throw
     * UnsupportedOperationException, so its timing must never be read; that is why AdBreakMapper
     * checks isValid before using an ad's duration. The other getters return neutral values: -1,
     * false, null, empty lists or UNSUPPORTED.
     */
    public static final class NullAd implements VastAd {
        @Override
        public long getStartTime() {
            throw new UnsupportedOperationException();
        }

        @Override
        public long getEndTime() {
            throw new UnsupportedOperationException();

        }

        @Override
        public long getSkipOffset() { return -1; }

        @Override
        public boolean isLinear() {
            return false;
        }

        @Override
        public ClickSet getClicks() {
            return null;
        }

        @Override
        public boolean hasCompanions() {
            return false;
        }

        @Override
        public Object getCreativePayload() {
            throw new UnsupportedOperationException();
        }

        @Override
        public long getDuration() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getId() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getTitle() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getCreativeId() {
            return null;
        }

        @Override
        public List<TrackingEvent> getTrackingsForCreativeType(TrackingEventType event, CreativeType linear) {
            return Collections.emptyList();
        }

        @Override
        public AdKind getKind() {
            return AdKind.UNSUPPORTED;
        }

        @Override
        public String getAdId() {
            return null;
        }

        @Override
        public String getAdSystem() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object getAdPayload() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object getCompanionPayload() {
            return null;
        }

        @Override
        public List<TrackingEvent> getTrackingsByCategory(TrackingCategory category) {
            return Collections.emptyList();
        }
    }
}
