/*
 * Both methods ignore the ConfigDataStore they are given and return the fixed "en-us" code;
 * getLocale simply delegates to getDefaultLocale.
 */
package com.dravetec.data.remote.interceptors;

import com.dravetec.libraries.configs.data.repository.ConfigDataStore;

public final class LocaleInterceptorKt {

  public static final String DEFAULT_LOCALE_CODE = "en-us";

  public static final String getDefaultLocale(ConfigDataStore configDataStore) {
    return DEFAULT_LOCALE_CODE;
  }

  public static final String getLocale(ConfigDataStore configDataStore) {
    return getDefaultLocale(configDataStore);
  }
}
