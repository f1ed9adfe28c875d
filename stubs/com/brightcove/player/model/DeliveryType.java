/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.model;

public enum DeliveryType {
    HLS, DASH, MP4, UNKNOWN
}
