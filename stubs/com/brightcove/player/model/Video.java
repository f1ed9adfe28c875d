/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A video to play: its properties (id, name, duration, ...) and its sources grouped by delivery type. */
public class Video {
    public static final String ID = "id";
    public static final String REFERENCE_ID = "reference_id";
    public static final String NAME = "name";
    public static final String DURATION = "duration";

    private final Map<String, Object> properties;
    private final Map<DeliveryType, SourceCollection> sourceCollections;

    public Video(Map<String, Object> properties, Map<DeliveryType, SourceCollection> sourceCollections) {
        this.properties = properties != null ? properties : new HashMap<>();
        this.sourceCollections = sourceCollections != null ? sourceCollections : new HashMap<>();
    }

    public static Video createVideo(String url, DeliveryType deliveryType) {
        Set<Source> sources = new LinkedHashSet<>(Collections.singleton(new Source(url, deliveryType)));
        Map<DeliveryType, SourceCollection> collections = new HashMap<>();
        collections.put(deliveryType, new SourceCollection(sources, deliveryType));
        return new Video(new HashMap<>(), collections);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Map<DeliveryType, SourceCollection> getSourceCollections() {
        return sourceCollections;
    }

    public SourceCollection getSourceCollectionByDeliveryType(DeliveryType deliveryType) {
        return sourceCollections.get(deliveryType);
    }

    public String getId() {
        Object id = properties.get(ID);
        return id != null ? id.toString() : null;
    }

    public String getReferenceId() {
        Object id = properties.get(REFERENCE_ID);
        return id != null ? id.toString() : null;
    }

    public String getName() {
        Object name = properties.get(NAME);
        return name != null ? name.toString() : null;
    }

    public long getDurationLong() {
        Object duration = properties.containsKey("durationLong") ? properties.get("durationLong") : properties.get(DURATION);
        return duration instanceof Number ? ((Number) duration).longValue() : 0L;
    }

    /** The stand-in's videos carry no DRM. */
    public boolean isClearContent() {
        return true;
    }

    public int getDuration() {
        return (int) getDurationLong();
    }
}
