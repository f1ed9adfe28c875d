package com.dravetec.core.config;

/**
 * This is a read-only view of app settings; the interface declares no setters.
 */
public interface AppConfig {
    String getBaseUrl();

    String getLocale();

    String getRegion();

    String getClientId();

    int getVersionCode();
}
