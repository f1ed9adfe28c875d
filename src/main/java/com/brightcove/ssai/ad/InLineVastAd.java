/*
 * Implements VastAd for one InLine ad by combining an AdCreative with ad-level data. Timing, skip
 * offset, clicks, payloads and per-creative trackings are delegated to the creative, while id,
 * title, ad system, creative id, ad id and impression or error trackings come from the
 * constructor. The object has no mutable state after construction.
 */
package com.brightcove.ssai.ad;

import com.brightcove.player.logging.Log;
import com.brightcove.player.util.collection.Multimap;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Collections;
import java.util.List;

public class InLineVastAd<T> implements VastAd<T> {

    public static final String TAG = "j";

    public final AdCreative<? extends T> creative;
    public final Multimap<TrackingCategory, TrackingEvent> trackings;
    /**
     * The parsed source ad, returned unchanged by getAdPayload; creative payloads come from the
     * creative instead.
     */
    public final T ad;
    public final String id;
    public final String title;
    public final String adSystem;
    public final String creativeId;
    public final String adId;

    /**
     * Arguments are stored as given, without null checks; InLineAdMapper has already turned null
     * id, title and ad system into empty strings.
     */
    public InLineVastAd(String id, String title, String adSystem, AdCreative<? extends T> creative,
                 Multimap<TrackingCategory, TrackingEvent> trackings,
                 T ad, String creativeId, String adId) {
        this.id = id;
        this.title = title;
        this.adSystem = adSystem;
        this.creativeId = creativeId;
        this.adId = adId;
        this.creative = creative;
        this.trackings = trackings;
        this.ad = ad;
    }

    @Override
    public long getStartTime() {
        return creative.getStartTime();
    }

    @Override
    public long getEndTime() {
        return creative.getEndTime();
    }

    @Override
    public long getSkipOffset() {
        return creative.getSkipOffset();
    }

    @Override
    public boolean isLinear() {
        return creative.isLinear();
    }

    @Override
    public ClickSet getClicks() {
        return creative.getClicks();
    }

    @Override
    public boolean hasCompanions() {
        return creative.hasCompanions();
    }

    @Override
    public T getCreativePayload() {
       return creative.getCreativePayload();
    }

    @Override
    public long getDuration() {
        return creative.getDuration();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public String getAdSystem() {
        return adSystem;
    }

    @Override
    public List<TrackingEvent> getTrackingsForCreativeType(TrackingEventType event, CreativeType creativeType) {
        // LINEAR and COMPANION go to the matching creative tracking lists. Any other type is
        // logged as an error and returns an empty list instead of throwing.
        switch (creativeType) {
            case LINEAR:
                return creative.getLinearTrackings(event);
            case COMPANION:
                return creative.getCompanionTrackings(event);
            default:
                Log.e(TAG, "Type not supported: " + creativeType);
                return Collections.emptyList();
        }
    }

    @Override
    public T getAdPayload() {
        return ad;
    }

    @Override
    public T getCompanionPayload() {
        return creative.getCompanionPayload();
    }

    @Override
    public List<TrackingEvent> getTrackingsByCategory(TrackingCategory category) {
        return trackings.get(category);
    }

    @Override
    public String toString() {
        // Uses the title as the string form, so an ad with no title prints as an empty string.
        return title;
    }

    @Override
    public AdKind getKind() {
        // Every inline ad reports STANDARD; AdBreakSlot.hasSlate therefore never counts these ads
        // as slates.
        return AdKind.STANDARD;
    }
}
