package com.dravetec.data.remote.api;

import com.dravetec.data.remote.model.catalog.CatalogResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * CatalogApi.java
 * <p>
 * Api for fetching the catalog
 */
public interface CatalogApi {

  @GET
  Single<CatalogResponse> getCatalog(@Url String catalogUrl);

}
