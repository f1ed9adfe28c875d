/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.metadata;

public interface TextInformationFrameListener {
    TextInformationFrameListener DISABLED = (frame, timestamp) -> { };

    void onTextInformationFrame(TextInformationFrame frame, long timestamp);
}
