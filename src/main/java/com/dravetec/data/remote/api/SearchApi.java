package com.dravetec.data.remote.api;

import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SearchApi {

  /**
   * query is sent as the search query parameter, not as part of the path.
   */
  @GET("api/v1/search/{tenant}/{network}")
  Single<ContentCompilerResponse> search(@Path("tenant") String tenant, @Path("network") String network, @Query("search") String query);

}
