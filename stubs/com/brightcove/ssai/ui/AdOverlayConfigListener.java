/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.ui;

public interface AdOverlayConfigListener {
    void onAdOverlayConfig(AdOverlayConfig config);
}
