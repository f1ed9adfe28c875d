/*
 * Downloads a Messages object from a full URL through MessagesApi. A null HeaderInterceptor gives
 * the base a null interceptor list instead of a one-item list.
 */
package com.dravetec.data.remote.source

import com.dravetec.core.message.Messages
import com.dravetec.data.GsonApiClient
import com.dravetec.data.remote.MessagesService
import com.dravetec.data.remote.api.MessagesApi
import com.dravetec.data.remote.interceptors.HeaderInterceptor
import io.reactivex.rxjava3.core.Single

class MessagesSource(baseMessagesUrl: String, headersInterceptor: HeaderInterceptor?) :
    GsonApiClient<MessagesApi>(baseMessagesUrl, headersInterceptor?.let { listOf(it) }), MessagesService {

    override fun getApiClass(): Class<MessagesApi> = MessagesApi::class.java

    override fun getMessages(url: String): Single<Messages> = apiModel.getMessages(url)
}
