/*
 * Represents a stretch of the ad timeline as a linear slate with no content. It holds only an
 * absolute start and end position. The remaining queries return fixed values: empty strings or
 * null for identifiers, empty Optionals for payloads, empty tracking lists, no clicks and no
 * companions. The constructor rejects empty and reversed ranges, so for ordinary values
 * getDuration is positive; for example, start 5000 and end 12000 give a duration of 7000 ms.
 */
package com.brightcove.ssai.ad;

import com.brightcove.player.data.Optional;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.util.Collections;
import java.util.List;

public class EmptyAd implements VastAd {

    public final long startPosition;
    public final long endPosition;
    public final String adId;
    public final String adTitle;
    public final String adSystem;

    /**
     * Constructor, it needs the absolute start and end time in order to determine the duration
     *
     * @param absoluteStart Start position, in milliseconds
     * @param absoluteEnd End position, in milliseconds
     * @throws IllegalArgumentException If the absolute start position is greater or equal than the absolute end position
     */
    public EmptyAd(final long absoluteStart, final long absoluteEnd) {
        // Equal bounds are rejected as well, so a zero-length slate cannot be built; the check
        // runs before any field is assigned.
        if (absoluteStart >= absoluteEnd) {
            throw new IllegalArgumentException("The absolute start position cannot be greater or equal than the " +
                    "absolute end position");
        }
        this.startPosition = absoluteStart;
        this.endPosition = absoluteEnd;
        // The id, title and ad system are empty strings rather than null, while getCreativeId and
        // getAdId return null, so callers reading both kinds must handle each.
        this.adId = "";
        this.adTitle = "";
        this.adSystem = "";
    }

    @Override
    public long getStartTime() {
        return startPosition;
    }

    @Override
    public long getEndTime() {
        return endPosition;
    }

    @Override
    public long getSkipOffset() {
        // The offset is not above zero; AdInsightsTracker reports only positive skip offsets, so
        // it leaves this slate's skip offset out of its insights.
        return -1L;
    }

    @Override
    public boolean isLinear() {
        return true;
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
        // Payload getters return an empty Optional typed as Object, never null.
        return Optional.empty();
    }

    @Override
    public long getDuration() {
        return endPosition - startPosition;
    }

    @Override
    public String getId() {
        return adId;
    }

    @Override
    public String getTitle() {
        return adTitle;
    }

    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public String getAdSystem() {
        return adSystem;
    }

    @Override
    public Object getAdPayload() {
        return Optional.empty();
    }

    @Override
    public List<TrackingEvent> getTrackingsForCreativeType(TrackingEventType trackingEventType, CreativeType creativeType) {
        return Collections.emptyList();
    }

    @Override
    public AdKind getKind() {
        // The kind is SLATE while isLinear still returns true, so the slate takes up linear
        // playback time like a real ad.
        return AdKind.SLATE;
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public Object getCompanionPayload() {
        return Optional.empty();
    }

    @Override
    public List<TrackingEvent> getTrackingsByCategory(TrackingCategory category) {
        return Collections.emptyList();
    }
}
