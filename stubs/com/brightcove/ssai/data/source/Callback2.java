/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.data.source;

public interface Callback2<T> {
    void onSuccess(T data);

    void onError(Throwable error);
}
