/*
 * Implements the remote config source with plain GET requests. Each fetch builds its own Requester
 * around a one-URL request and decodes the response into the model type through the shared Json
 * instance. The caller receives the outcome as a Result.
 */
package com.dravetec.libraries.configs.data.source

import com.dravetec.libraries.base.data.model.network.request.HttpMethod
import com.dravetec.libraries.base.data.source.remote.RequestBuilderImpl
import com.dravetec.libraries.base.data.source.remote.Requester
import com.dravetec.libraries.configs.data.source.model.AppConfigModel
import com.dravetec.libraries.configs.data.source.model.SwitcherConfigModel
import kotlinx.serialization.json.Json

/** Fetches the app config and the switcher config over HTTP; unknown keys are ignored. */
class ConfigRemoteDataSourceImpl : ConfigRemoteDataSource {

    /**
     * One Json instance serves both fetches. Ignoring unknown keys lets the service add fields
     * without breaking decoding of the models.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    override suspend fun fetchConfig(configUrl: String?): Result<SwitcherConfigModel> =
        if (configUrl.isNullOrEmpty()) {
            // A null or empty URL fails at once, with no request made.
            Result.failure(IllegalArgumentException("No switcher config URL"))
        } else {
            requester(configUrl).doRequest<SwitcherConfigModel>()
        }

    override suspend fun fetchConfigMetadata(metadataUrl: String): Result<AppConfigModel> =
        requester(metadataUrl).doRequest<AppConfigModel>()

    /**
     * Builds a new Requester on every call, and its lambda supplies a GET request for the given
     * URL.
     */
    private fun requester(url: String) = Requester(json) {
        RequestBuilderImpl().setMethod(HttpMethod.Get).setUrl(url).build()
    }
}
