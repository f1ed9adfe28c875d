/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.util.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A map from a key to the list of values put under it, in insertion order. */
public class Multimap<K, V> {
    private final Map<K, List<V>> map = new LinkedHashMap<>();

    public void put(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    public void putAll(K key, List<V> values) {
        for (V value : values) {
            put(key, value);
        }
    }

    public List<V> get(K key) {
        List<V> values = map.get(key);
        return values != null ? values : Collections.emptyList();
    }

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public Set<K> keySet() {
        return map.keySet();
    }

    public List<V> values() {
        List<V> all = new ArrayList<>();
        for (List<V> values : map.values()) {
            all.addAll(values);
        }
        return all;
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public int size() {
        return map.size();
    }
}
