package com.dravetec.libraries.configs.data.source

import com.dravetec.libraries.configs.data.source.model.AppConfigModel
import com.dravetec.libraries.configs.data.source.model.SwitcherConfigModel

/**
 * ConfigRemoteDataSource interface for fetching configuration data.
 */
interface ConfigRemoteDataSource {
    /**
     * Fetch configuration data from the specified config URL.
     *
     * @param configUrl The full URL to fetch the config from
     * @return Result wrapping the SwitcherConfigModel
     */
    suspend fun fetchConfig(configUrl: String?): Result<SwitcherConfigModel>

    /**
     * Fetch config metadata from the specified metadata URL.
     *
     * @param metadataUrl The full URL to fetch metadata from
     * @return Result wrapping the AppConfigModel
     */
    suspend fun fetchConfigMetadata(metadataUrl: String): Result<AppConfigModel>
}
