/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.util.functional;

public interface Function<T, R> {
    R apply(T input) throws Exception;
}
