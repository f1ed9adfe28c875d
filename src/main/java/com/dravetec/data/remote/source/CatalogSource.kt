/*
 * fetchCatalog hands the given URL unchanged to apiModel.getCatalog, and getApiClass names
 * CatalogApi, the interface type the GsonApiClient base is parameterized with.
 */
package com.dravetec.data.remote.source

import com.dravetec.data.GsonApiClient
import com.dravetec.data.remote.CatalogService
import com.dravetec.data.remote.api.CatalogApi
import com.dravetec.data.remote.model.catalog.CatalogResponse
import io.reactivex.rxjava3.core.Single

class CatalogSource(baseUrl: String) : GsonApiClient<CatalogApi>(baseUrl), CatalogService {

    override fun fetchCatalog(url: String): Single<CatalogResponse> = apiModel.getCatalog(url)

    override fun getApiClass(): Class<CatalogApi> = CatalogApi::class.java
}
