package com.dravetec.libraries.auth.core.data.auth_provider;

import com.dravetec.core.m15.auth.model.TveUser;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface TokenAuthProvider extends AuthProvider {
    /**
     * Takes the same arguments as AuthManagerActions.signInWithCredentials and completes with a
     * String.
     */
    Object exchangeToken(TveUser tveUser, String email, String password, String brand, Continuation<? super Result<String>> continuation);
}
