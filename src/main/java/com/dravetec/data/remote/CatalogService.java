/*
 * Contract that loads the catalog from a given URL as a single reactive response.
 */
package com.dravetec.data.remote;

import com.dravetec.data.remote.model.catalog.CatalogResponse;

import io.reactivex.rxjava3.core.Single;

public interface CatalogService {

  Single<CatalogResponse> fetchCatalog(String catalogUrl);

}
