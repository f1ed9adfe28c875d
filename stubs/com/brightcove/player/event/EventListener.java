/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
