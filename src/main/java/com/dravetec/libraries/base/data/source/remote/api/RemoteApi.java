/*
 * Declares a suspending byte fetch that returns a NetworkResult. It also has a companion whose
 * getApi always returns the single RemoteApiImpl instance, so callers reach the implementation
 * through RemoteApi.companion.getApi().
 */
package com.dravetec.libraries.base.data.source.remote.api;

import com.dravetec.libraries.base.data.model.network.NetworkResult;
import com.dravetec.libraries.base.data.model.network.request.HttpRequest;
import com.dravetec.libraries.base.data.source.remote.api.impl.RemoteApiImpl;

import kotlin.coroutines.Continuation;

public interface RemoteApi {

    final static Companion2 companion = Companion2.INSTANCE;

    Object fetchBytes(HttpRequest request, Continuation<? super NetworkResult<byte[]>> continuation);

    public static final class Companion2 {

        public static final Companion2 INSTANCE = new Companion2();

        public final RemoteApi getApi() {
            return RemoteApiImpl.INSTANCE;
        }
    }
}
