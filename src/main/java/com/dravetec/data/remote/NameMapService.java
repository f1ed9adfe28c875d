/*
 * Contract that fetches a map from Long ids to names at a URL.
 */
package com.dravetec.data.remote;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

public interface NameMapService {
    Single<Map<Long, String>> fetchNameMap(String url);
}
