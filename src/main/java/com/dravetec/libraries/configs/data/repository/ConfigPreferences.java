package com.dravetec.libraries.configs.data.repository;

import org.jetbrains.annotations.NotNull;

/**
 * Storage for configuration preferences.
 */
public interface ConfigPreferences {
    /**
     * Getters are non-null, so an unset preference must still come back as some string.
     */
    @NotNull
    String getConfigEnvironment();

    @NotNull
    String getConfigVersion();

    @NotNull
    String getLastFetchedConfig();

    boolean isDebugEnabled();
    void setDebugEnabled(boolean enabled);

    boolean isAnalyticsEnabled();
    void setAnalyticsEnabled(boolean enabled);

    boolean isForceRefresh();
    void setForceRefresh(boolean force);

    /**
     * All three values are required; none of them may be null.
     */
    void saveConfigValues(
            @NotNull String section,
            @NotNull String environment,
            @NotNull String json
    );

}
