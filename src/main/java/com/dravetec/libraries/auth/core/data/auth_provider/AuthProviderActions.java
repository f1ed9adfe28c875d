package com.dravetec.libraries.auth.core.data.auth_provider;

import java.util.Map;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Adds to AuthProvider the short-code and account-creation calls that AuthManagerActions also
 * declares.
 */
public interface AuthProviderActions extends AuthProvider {
    Object getShortCode(Map<String, String> headers, Continuation<? super Result<String>> continuation);

    Object createAccount(String email, String password, String country, Continuation<? super Result<Unit>> continuation);
}
