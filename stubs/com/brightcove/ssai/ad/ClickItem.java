/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.ad;

import java.net.URI;

public interface ClickItem {
    enum ClickType { CLICK_THROUGH, CLICK_TRACKING, CUSTOM_CLICK }

    URI getUri();

    String getId();
}
