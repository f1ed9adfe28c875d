/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.seek;

public interface SeekListener {
    void onSeekStarted();

    void onSeekPosition(long seekPosition);
}
