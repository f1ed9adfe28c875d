package com.dravetec.data.remote;

import io.reactivex.rxjava3.core.a0;

import java.util.Map;

public interface NameMapService {
    /**
     * Fetches a map of Long keys to strings from the given URL.
     */
    a0<Map<Long, String>> fetchNameMap(String url);
}
