/* Stand-in for the Brightcove Offline Playback SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.edge;

/** The answer of an offline catalog request: exactly one of the two is called, once. */
public interface OfflineCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);
}
