/*
 * Retrofit interface whose call sends a GET to whatever full URL is passed in and parses the body
 * as Messages.
 */
package com.dravetec.data.remote.api;

import com.dravetec.core.message.Messages;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface MessagesApi {
    @GET
    Single<Messages> getMessages(@Url String url);
}
