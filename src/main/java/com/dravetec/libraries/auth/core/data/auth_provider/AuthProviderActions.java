package com.dravetec.libraries.auth.core.data.auth_provider;

import java.util.Map;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Adds to AuthProvider the header-building and password-reset calls that AuthManagerActions also
 * declares.
 */
public interface AuthProviderActions extends AuthProvider {
    Object buildAuthHeader(Map<String, String> headers, Continuation<? super Result<String>> continuation);

    Object sendPasswordReset(String email, String brand, String platform, Continuation<? super Result<Unit>> continuation);
}
