package com.brightcove.ssai.controller;

import com.brightcove.player.controller.NoSourceFoundException;
import com.brightcove.player.controller.SourceSelector;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.ErrorUtil;

import java.util.Map;

/**
 * This class determines which source supports VMAP ad translation.
 */
public class SsaiSourceSelector implements SourceSelector {

    /**
     * This method will evaluate a {@link SourceCollection} and determine which among its sources
     * supports VMAP ad translation.
     * @param sourceCollection a {@link SourceCollection} to evaluate
     * @param type the type of renditions to be look for
     * @param extXVersion the HLS version
     * @return a {@link Source} if it matches the criteria or null if it doesn't.
     */
    public final Source findSource(SourceCollection sourceCollection, DeliveryType type, String extXVersion) {
        // Keeps the first source that has a vmap property. A later https source replaces it and
        // ends the scan.
        Source source = null;

        if (sourceCollection == null) {
            return null;
        }

        boolean checkVersion = extXVersion != null;
        for (Source s : sourceCollection.getSources()) {
            Map<String, Object> properties = s.getProperties();
            // The version filter applies only to HLS with a version given. It uses equals against
            // a String, so a version stored as another type never matches.
            if (checkVersion && type == DeliveryType.HLS) {
                Object version = properties.get("ext_x_version");
                if (version == null || !version.equals(extXVersion) ) {
                    continue;
                }
            }

            // Check that vmap feature is present
            Object vmap = properties.get("vmap");
            if (vmap == null) {
                continue;
            }

            // The first match is kept as the fallback when no later https source exists.
            if (source == null) {
                // We have a source supporting vmap
                source = s;
            } else if (s.getUrl().startsWith("https")) {
                // https rendition found, we break, we don't look any further
                source = s;
                break;
            }
        }

        return source;
    }

    @Override
    public Source selectSource(Video video) throws NoSourceFoundException {
        if (video == null) {
            throw new IllegalArgumentException(ErrorUtil.getMessage("videoRequired"));
        }

        Map<DeliveryType, SourceCollection> sourceCollections = video.getSourceCollections();

        // A null video gives IllegalArgumentException, but a missing or empty collection map gives
        // NoSourceFoundException.
        if (sourceCollections == null || sourceCollections.size() == 0) {
            throw new NoSourceFoundException();
        }

        // Prefer a DASH stream that supports VMAP
        Source source = findSource(sourceCollections.get(DeliveryType.DASH), DeliveryType.DASH, null);

        // Fallback order is HLS with ext_x_version "5", then "4", then any version. A missing HLS
        // collection makes findSource return null, which ends in the exception below.
        if (source == null) {
            // If no DASH rendition supporting VMAP is available, look for HLS
            SourceCollection hlsPlaylist = sourceCollections.get(DeliveryType.HLS);
            source = findSource(hlsPlaylist, DeliveryType.HLS, "5");
            if (source == null) {
                source = findSource(hlsPlaylist, DeliveryType.HLS, "4");
            }
            if (source == null) {
                source = findSource(hlsPlaylist, DeliveryType.HLS, null);
            }
        }

        if (source == null) {
            throw new NoSourceFoundException("No suitable source was found for playback.");
        }

        return source;
    }
}
