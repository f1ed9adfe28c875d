/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.network;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** Extra query parameters and headers for the requests the SDK makes. */
public class HttpRequestConfig {
    private static final HttpRequestConfig EMPTY = new HttpRequestConfig(Collections.emptyMap(), Collections.emptyMap());
    private static HttpRequestConfig instance = EMPTY;

    private final Map<String, String> queryParameters;
    private final Map<String, String> headers;

    public HttpRequestConfig(Map<String, String> queryParameters, Map<String, String> headers) {
        this.queryParameters = new HashMap<>(queryParameters);
        this.headers = new HashMap<>(headers);
    }

    public static HttpRequestConfig empty() {
        return EMPTY;
    }

    public static HttpRequestConfig getInstance() {
        return instance;
    }

    public static void setInstance(HttpRequestConfig config) {
        instance = config != null ? config : EMPTY;
    }

    public Map<String, String> getQueryParameters() {
        return queryParameters;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HttpRequestConfig)) return false;
        HttpRequestConfig that = (HttpRequestConfig) o;
        return queryParameters.equals(that.queryParameters) && headers.equals(that.headers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(queryParameters, headers);
    }
}
