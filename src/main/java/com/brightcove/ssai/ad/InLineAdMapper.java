/*
 * Turns one parsed VAST Ad into a VastAd placed at baseTime. apply accepts only InLine ads,
 * defaults missing id, title and ad system to empty strings, collects impression and error
 * trackings, and passes the creative list with baseTime to AdHelper.applySequence together with
 * its CreativeMapper. The resulting InLineVastAd is returned only when the creative is linear;
 * otherwise the shared empty ad is returned.
 */
package com.brightcove.ssai.ad;

import com.brightcove.iabparser.vast.Ad;
import com.brightcove.iabparser.vast.Creative;
import com.brightcove.iabparser.vast.Impression;
import com.brightcove.iabparser.vast.InLine;
import com.brightcove.player.util.collection.Multimap;
import com.brightcove.player.util.functional.Function2;
import com.brightcove.ssai.exception.SsaiException;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.net.URI;
import java.util.List;

public class InLineAdMapper implements Function2<Ad, Long, VastAd> {
    public final CreativeMapper creativeMapper;

    /**
     * maxDuration goes only to the CreativeMapper, which caps linear creative end times with it.
     */
    public InLineAdMapper(long maxDuration) {
        this.creativeMapper = new CreativeMapper(maxDuration);
    }

    @Override
    public VastAd apply(Ad ad, Long baseTime) throws Exception {
        if (ad.getType() != Ad.Type.IN_LINE) {
            // Throws instead of returning the empty ad, so a single non-InLine ad stops
            // AdBreakMapper from mapping the whole break.
            throw new SsaiException("non-InLine adType is not supported");
        }

        InLine inLine = ad.getInLine();
        String id = ad.getId() == null ? "" : ad.getId();
        String adTitle = inLine.getAdTitle() == null ? "" : inLine.getAdTitle();
        String adSystem = inLine.getAdSystem() == null ? "" : inLine.getAdSystem();
        Multimap<VastAd.TrackingCategory, TrackingEvent> trackings = collectTrackings(inLine);

        // A null or empty creative list yields the empty ad, which AdBreakMapper drops.
        List<Creative> creatives = inLine.getCreatives();
        if (creatives != null && !creatives.isEmpty()) {
            // The creative id and ad id come only from the first creative in the list, even if the
            // linear creative appears later.
            String creativeId = creatives.get(0).getId();
            String adId = creatives.get(0).getAdId();
            AdCreative creative = AdHelper.applySequence(baseTime, creatives, creativeMapper);
            // check for proper type
            if (creative.isLinear()) {
                return AdFactory.createInLineAd(id, adTitle, adSystem, creative, trackings, ad, creativeId, adId);
            }
        }

        return AdFactory.empty();
    }

    @SuppressWarnings("unchecked")
    public final Multimap<VastAd.TrackingCategory, TrackingEvent> collectTrackings(InLine inLine) {
        List<Impression> impressions = inLine.getImpressionList();
        Multimap<VastAd.TrackingCategory, TrackingEvent> trackings = new Multimap<>();
        // Impressions whose URI is null are skipped; the others are stored under IMPRESSION
        // without an offset.
        for (Impression impression : impressions) {
            if (impression.getTextAsUri() != null) {
                trackings.put(VastAd.TrackingCategory.IMPRESSION,TrackingEvent
                    .createWithoutOffset(impression.getTextAsUri(), impression));
            }
        }
        URI error = inLine.getErrorAsUri();
        // At most one ERROR entry is added, built from the InLine's error element.
        if (error != null) {
            trackings.put(VastAd.TrackingCategory.ERROR,TrackingEvent
                .createWithoutOffset(error, inLine.getError()));
        }
        return trackings;
    }
}
