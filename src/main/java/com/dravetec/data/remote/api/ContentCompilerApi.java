/*
 * Retrofit interface for content requested under a tenant and network prefix, resolved against the
 * configured base URL.
 */
package com.dravetec.data.remote.api;

import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerResponse;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ContentCompilerApi {

  /**
   * contentUrl is marked encoded, so Retrofit does not escape it and any slashes in it stay path
   * separators. from and size go out as paging query parameters.
   */
  @GET("{tenant}/{network}/{contentUrl}")
  Single<ContentCompilerResponse> getContent(@Path("tenant") String tenant, @Path("network") String network, @Path(value = "contentUrl", encoded = true) String contentUrl, @Query("from") int from, @Query("size") int size);

  /**
   * Same path as getContent, but sends caller-supplied headers instead of paging parameters.
   */
  @GET("{tenant}/{network}/{contentUrl}")
  Single<ContentCompilerResponse> getContentWithHeaders(@Path("tenant") String tenant, @Path("network") String network, @Path(value = "contentUrl", encoded = true) String contentUrl, @HeaderMap Map<String, String> headers);

}
