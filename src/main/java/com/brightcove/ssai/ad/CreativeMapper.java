/*
 * Turns a VAST creative list into an AdCreative placed at baseTime. apply keeps the last Linear
 * creative, builds a timed linear creative from it and, only when one exists, builds companions
 * from the last CompanionAds entry using the linear creative's start, end and skip offset.
 * Trackings are grouped by event type into a Multimap, and clicks become ClickSets. Construction
 * is passed to AdFactory2 and AdHelper. Times are converted from microseconds to milliseconds and
 * each linear end is capped at maxDuration.
 */
package com.brightcove.ssai.ad;

import com.brightcove.iabparser.vast.BaseClick;
import com.brightcove.iabparser.vast.ClickTracking;
import com.brightcove.iabparser.vast.Companion;
import com.brightcove.iabparser.vast.CompanionAds;
import com.brightcove.iabparser.vast.CompanionClickTracking;
import com.brightcove.iabparser.vast.Creative;
import com.brightcove.iabparser.vast.CustomClick;
import com.brightcove.iabparser.vast.Linear;
import com.brightcove.iabparser.vast.Tracking;
import com.brightcove.iabparser.vast.VideoClicks;
import com.brightcove.player.util.collection.Multimap;
import com.brightcove.player.util.functional.Function2;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreativeMapper implements Function2<List<Creative>, Long, AdCreative> {
    /**
     * Upper bound, in ms, on a linear creative's end time.
     */
    public final long maxDuration;

    public CreativeMapper(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    @Override
    public AdCreative apply(List<Creative> creatives, Long baseTime) {

        Linear linear = findLinearCreative(creatives);

        // With no Linear creative, the EMPTY_CREATIVE sentinel stands in for it.
        TrackedCreative linearCreative = linear == null
                ? TrackedCreative.EMPTY_CREATIVE
                : buildLinearCreative(linear, baseTime);

        List<TrackedCreative<?>> companions = Collections.emptyList();

        // Companions are only built alongside a real linear creative; the identity test against
        // the sentinel skips them otherwise.
        if (linearCreative != TrackedCreative.EMPTY_CREATIVE) {
            CompanionAds companionAds = findCompanionAds(creatives);
            if (companionAds != null) {
                companions = buildCompanionCreatives(companionAds, linearCreative);
            }
        }


        return AdHelper.createAdGroup(linearCreative, companions);
    }

    public final CompanionAds findCompanionAds(List<Creative> creatives) {
        // Later COMPANION_ADS creatives overwrite earlier ones, so the last one in the list is
        // returned, or null if there is none.
        CompanionAds ads = null;
        for (Creative creative : creatives) {
            if (creative.getType() == Creative.Type.COMPANION_ADS) {
                ads = creative.getCompanionAds();
            }
        }
        return ads;
    }

    public final Linear findLinearCreative(List<Creative> creatives) {
        // As with companions, the last LINEAR creative wins; null if there is none.
        Linear linear = null;
        for (Creative creative : creatives) {
            if (creative.getType() == Creative.Type.LINEAR) {
                linear = creative.getLinear();
            }
        }
        return linear;
    }

    public final ClickItem toClickItem(ClickItem.ClickType type, BaseClick source) {
        String id = source.getId();
        URI uri = source.getTextAsUri();
        return new ClickRef(type, id, uri);
    }


    /**
     * Every companion gets the linear creative's start, end and skip offset, so companions share
     * its timing rather than having their own.
     */
    public final TrackedCreative createCompanionCreative(Companion companion, long skipOffset, long start, long end) {
        return AdFactory2.createCompanionAd(start, end, skipOffset, companion.getStaticResource().getTextAsUri(),
                buildTrackings(companion.getTrackingEvents()), buildCompanionClicks(companion), companion);
    }

    /**
     * Companions without a static resource are skipped. Returns an immutable empty list when the
     * source list is null or empty, but a mutable empty list when every entry was skipped.
     */
    public final List<TrackedCreative<?>> buildCompanionCreatives(CompanionAds companionAds, TrackedCreative linearCreative) {
        List<Companion> companions = companionAds.getCompanionList();
        List<TrackedCreative<?>> list = Collections.emptyList();
        if (companions != null && !companions.isEmpty()) {
            list = new ArrayList<>();
            for (Companion companion : companions) {
                if (companion.getStaticResource() != null) {
                    list.add(createCompanionCreative(companion, linearCreative.getSkipOffset(),
                            linearCreative.getStartTime(), linearCreative.getEndTime()));
                }
            }
        }

        return list;
    }

    /**
     * Returns null when there is no click-through URI, even if click trackings exist. The
     * click-through id is passed as null, which ClickRef stores as an empty string.
     */
    public final ClickSet buildCompanionClicks(Companion companion) {
        URI companionClickThrough = companion.getCompanionClickThroughAsUri();
        ClickSet clicks = null;
        if (companionClickThrough != null) {
            ClickItem clickThrough = new ClickRef(ClickItem.ClickType.CLICK_THROUGH, null, companionClickThrough);
            List<ClickItem> trackings = new ArrayList<>();
            for (CompanionClickTracking click : companion.getCompanionClickTrackingList()) {
                if (click != null) {
                    trackings.add(toClickItem(ClickItem.ClickType.CLICK_TRACKING, click));
                }
            }
            clicks = ClickSet.createCompanion(clickThrough, trackings);
        }
        return clicks;
    }

    /**
     * Converts the duration to ms and caps the end: baseTime 30000 with a 15,000,000 us duration
     * gives end 45000, cut to 40000 if maxDuration is 40000. The capped end also shortens the
     * creative's duration.
     */
    public final TrackedCreative buildLinearCreative(Linear linear, long baseTime) {
        long durationInMs = linear.getDurationUs() / 1000;
        long skipOffset = linear.getSkipoffsetAsPosition();
        ClickSet clicks = buildClicks(linear.getVideoClicks());
        long end = baseTime + durationInMs;
        if (end > this.maxDuration) {
            end = maxDuration;
        }
        return AdFactory2.createLinearAd(baseTime,
                end, skipOffset,
                buildTrackings(linear.getTrackingEvents()),
                clicks, linear);
    }

    public final Multimap<TrackingEventType, TrackingEvent> buildTrackings(List<Tracking> trackings) {
        Multimap<TrackingEventType, TrackingEvent> multimap = new Multimap<>();
        // Entries whose URI is null are skipped. PROGRESS entries need an offset, converted from
        // us to ms; every other type is stored without one.
        for (Tracking tracking : trackings) {
            TrackingEventType type = toTrackingEvent(tracking.getEventAsEnum());
            if (tracking.getTextAsUri() != null) {
                if (type == TrackingEventType.PROGRESS) {
                    // progress events without an offset are dropped
                    if (tracking.getOffsetUs() != -1L) {
                        multimap.put(type, TrackingEvent.create(tracking.getTextAsUri(), tracking.getOffsetUs() / 1000, tracking));
                    }
                } else {
                    multimap.put(type, TrackingEvent.createWithoutOffset(tracking.getTextAsUri(), tracking));
                }
            }
        }
        return multimap;
    }

    public final TrackingEventType toTrackingEvent(Tracking.Type type) {
        // Maps parser event types one to one onto TrackingEventType; any value without a case
        // falls back to UNSUPPORTED.
        switch (type) {
            case UNSUPPORTED:
                return TrackingEventType.UNSUPPORTED;
            case CREATIVE_VIEW:
                return TrackingEventType.CREATIVE_VIEW;
            case START:
                return TrackingEventType.START;
            case FIRST_QUARTILE:
                return TrackingEventType.FIRST_QUARTILE;
            case MIDPOINT:
                return TrackingEventType.MIDPOINT;
            case THIRD_QUARTILE:
                return TrackingEventType.THIRD_QUARTILE;
            case COMPLETE:
                return TrackingEventType.COMPLETE;
            case PROGRESS:
                return TrackingEventType.PROGRESS;
            case PAUSE:
                return TrackingEventType.PAUSE;
            case RESUME:
                return TrackingEventType.RESUME;
            case SKIP:
                return TrackingEventType.SKIP;
            case FULLSCREEN:
                return TrackingEventType.FULLSCREEN;
            case EXIT_FULLSCREEN:
                return TrackingEventType.EXIT_FULLSCREEN;
            default:
                return TrackingEventType.UNSUPPORTED;
        }
    }

    public final ClickSet buildClicks(VideoClicks videoClicks) {
        ClickSet clicks = null;
        // Returns null when there are no video clicks or no click-through, even if trackings or
        // custom clicks are present. Null entries in either list are skipped.
        if (videoClicks != null && videoClicks.getClickThrough() != null) {
            ClickItem clickThrough =
                    toClickItem(ClickItem.ClickType.CLICK_THROUGH, videoClicks.getClickThrough());

            List<ClickItem> trackings = new ArrayList<>();
            for (ClickTracking click : videoClicks.getClickTrackingList()) {
                if (click != null) {
                    trackings.add(toClickItem(ClickItem.ClickType.CLICK_TRACKING, click));
                }
            }
            List<ClickItem> custom = new ArrayList<>();
            for (CustomClick customClick : videoClicks.getCustomClick()) {
                if (customClick != null) {
                    custom.add(toClickItem(ClickItem.ClickType.CUSTOM_CLICK, customClick));
                }
            }

            clicks = ClickSet.createLinear(clickThrough, trackings, custom);
        }

        return clicks;
    }
}
