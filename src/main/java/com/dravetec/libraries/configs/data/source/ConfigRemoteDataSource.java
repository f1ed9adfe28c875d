package com.dravetec.libraries.configs.data.source;

import com.dravetec.libraries.configs.data.source.model.AppConfigModel;
import com.dravetec.libraries.configs.data.source.model.SwitcherConfigModel;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ConfigRemoteDataSource interface for fetching configuration data.
 */
public interface ConfigRemoteDataSource {

    /**
     * Fetch configuration data from the specified config URL.
     *
     * @param configUrl The full URL to fetch the config from
     * @param continuation Coroutine continuation
     * @return Result wrapping the SwitcherConfigModel
     */
    @Nullable
    Object fetchConfig(@NotNull String configUrl, @NotNull Continuation<? super Result<SwitcherConfigModel>> continuation);

    /**
     * Fetch config metadata from the specified metadata URL.
     *
     * @param metadataUrl The full URL to fetch metadata from
     * @param continuation Coroutine continuation
     * @return Result wrapping the AppConfigModel
     */
    @Nullable
    Object fetchConfigMetadata(@NotNull String metadataUrl, @NotNull Continuation<? super Result<AppConfigModel>> continuation);
}
