/*
 * Declares remote fetches of compiled content as RxJava Singles, one for a whole URL and one for a
 * single page of a given size.
 */
package com.dravetec.content_compiler.data.source.remote;

import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerResponse;

import io.reactivex.rxjava3.core.Single;

public interface ContentCompilerRemoteSource {
    Single<ContentCompilerResponse> fetchContent(String url);

    Single<ContentCompilerResponse> fetchContentPage(String url, int page, int pageSize);
}
