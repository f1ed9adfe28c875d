/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

/** One playable stream of a video: its url and delivery type, plus free properties. */
public class Source {
    public static final String URL = "url";
    public static final String DELIVERY_TYPE = "deliveryType";

    private final Map<String, Object> properties;

    public Source(Map<String, Object> properties) {
        this.properties = properties != null ? properties : new HashMap<>();
    }

    public Source(String url, DeliveryType deliveryType) {
        this(new HashMap<>());
        properties.put(URL, url);
        properties.put(DELIVERY_TYPE, deliveryType);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getUrl() {
        Object url = properties.get(URL);
        return url != null ? url.toString() : null;
    }

    public DeliveryType getDeliveryType() {
        Object type = properties.get(DELIVERY_TYPE);
        return type instanceof DeliveryType ? (DeliveryType) type : DeliveryType.UNKNOWN;
    }
}
