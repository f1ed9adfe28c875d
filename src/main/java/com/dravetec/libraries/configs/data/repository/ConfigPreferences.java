package com.dravetec.libraries.configs.data.repository;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Storage for configuration preferences.
 */
public interface ConfigPreferences {
    /**
     * Getters give null for a preference that was never set.
     */
    @Nullable
    String getConfigEnvironment();

    @Nullable
    String getConfigUrl();

    @Nullable
    String getLastFetchedConfig();

    boolean isDebugEnabled();
    void setDebugEnabled(boolean enabled);

    boolean isAnalyticsEnabled();
    void setAnalyticsEnabled(boolean enabled);

    boolean isForceRefresh();
    void setForceRefresh(boolean force);

    /**
     * A null value leaves the stored one as it is.
     */
    void saveConfigValues(
            @Nullable String configJson,
            @Nullable String environmentName,
            @Nullable String configUrl
    );

}
