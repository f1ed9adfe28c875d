package com.dravetec.libraries.auth.core.data.auth_provider;

import com.dravetec.core.m15.auth.model.TveUser;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface TokenAuthProvider extends AuthProvider {
    /**
     * Takes the same arguments as AuthManagerActions.authorizeMvpdResource and completes with a
     * String.
     */
    Object exchangeToken(TveUser tveUser, String resourceId, String title, String rating, Continuation<? super Result<String>> continuation);
}
