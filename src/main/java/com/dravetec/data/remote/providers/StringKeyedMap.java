/*
 * HashMap of String keys to String values whose overridden Object-taking methods are final and
 * pass String arguments on to typed helpers that call the HashMap implementation. Arguments that
 * are not Strings never reach the map: the contains methods return false, get and remove return
 * null, getOrDefault returns the default, and the two-argument remove returns false. size, keySet,
 * values and entrySet likewise forward to count, getKeys, getValueList and getEntries. Subclasses
 * cannot override the final methods; the typed helpers are the only members they can change.
 */
package com.dravetec.data.remote.providers;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public final class StringKeyedMap extends HashMap<String, String> {

  public StringKeyedMap() {
    super();
  }

  public boolean containsStringKey(String str) {
    return super.containsKey(str);
  }

  @Override
  public final boolean containsKey(Object objectKey) {
    // null fails instanceof, so containsKey(null) returns false even though HashMap allows a null
    // key.
    if (objectKey instanceof String) {
      String key = (String) objectKey;
      return containsStringKey(key);
    } else {
      return false;
    }
  }

  public boolean containsStringValue(String value) {
    return super.containsValue(value);
  }

  @Override
  public final boolean containsValue(Object objectValue) {
    if (objectValue instanceof String) {
      String value = (String) objectValue;
      return containsStringValue(value);
    } else {
      return false;
    }
  }

  public String getString(String str) {
    // Calls super.get directly; calling get here would re-enter the final override and recurse
    // without end.
    return super.get(str);
  }

  @Override
  public final String get(Object objectKey) {
    if (objectKey instanceof String) {
      String key = (String) objectKey;
      return getString(key);
    } else {
      return null;
    }
  }

  public String getStringOrDefault(String key, String defaultValue) {
    return super.getOrDefault(key, defaultValue);
  }

  @Override
  public final String getOrDefault(Object objectKey, String defaultValue) {
    // For example, getOrDefault(5, "x") returns "x" without a lookup, because an Integer key
    // cannot be stored here.
    if (objectKey instanceof String) {
      String key = (String) objectKey;
      return getStringOrDefault(key, defaultValue);
    } else {
      return defaultValue;
    }
  }

  public Set<Entry<String, String>> getEntries() {
    return super.entrySet();
  }

  @Override
  public final Set<Entry<String, String>> entrySet() {
    // getEntries reads super.entrySet, so this override and its helper do not call each other in a
    // loop.
    return getEntries();
  }

  public Set<String> getKeys() {
    return super.keySet();
  }

  @Override
  public final Set<String> keySet() {
    return getKeys();
  }

  public int count() {
    return super.size();
  }

  @Override
  public final int size() {
    return count();
  }

  public Collection<String> getValueList() {
    return super.values();
  }

  @Override
  public final Collection<String> values() {
    return getValueList();
  }

  public String removeString(String str) {
    return super.remove(str);
  }

  @Override
  public final String remove(Object objectKey) {
    if (objectKey instanceof String) {
      String key = (String) objectKey;
      return removeString(key);
    } else {
      return null;
    }
  }

  public boolean removeStringEntry(String key, String value) {
    return super.remove(key, value);
  }

  @Override
  public final boolean remove(Object objectKey, Object objectValue) {
    // Both the key and the value must be Strings; if either is not, nothing is removed and the
    // method returns false.
    if (!(objectKey instanceof String)) {
      return false;
    }
    String key = (String) objectKey;
    if (!(objectValue instanceof String)) {
      return false;
    }
    String value = (String) objectValue;
    return removeStringEntry(key, value);
  }
}
