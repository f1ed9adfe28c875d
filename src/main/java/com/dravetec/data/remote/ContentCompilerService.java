/*
 * Contract that fetches a content compiler response for a content URL, emitting one result or an
 * error.
 */
package com.dravetec.data.remote;

import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerResponse;

import io.reactivex.rxjava3.core.Single;

public interface ContentCompilerService {

  Single<ContentCompilerResponse> fetchContent(String contentUrl);

}
