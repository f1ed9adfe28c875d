package com.dravetec.data.remote;

import com.dravetec.data.remote.model.catalog.CatalogResponse;

import io.reactivex.rxjava3.core.a0;

public interface CatalogService {

  /**
   * Fetches the catalog from the given URL.
   */
  a0<CatalogResponse> fetchCatalog(String catalogUrl);

}
