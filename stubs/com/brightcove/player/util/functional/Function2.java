/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.util.functional;

public interface Function2<T, U, R> {
    R apply(T first, U second) throws Exception;
}
