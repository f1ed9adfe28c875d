/*
 * Suspend operations that sit beside sign-in: fetching a short code with the caller's header map,
 * creating an account from email, password and country, and authorizing a resource for a TveUser.
 * Each completes with a Result.
 */
package com.dravetec.libraries.auth.core.data.auth_manager;

import com.dravetec.core.m15.auth.model.TveUser;

import java.util.Map;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AuthManagerActions {
    Object getShortCode(Map<String, String> headers, Continuation<? super Result<String>> continuation);

    Object createAccount(String email, String password, String country, Continuation<? super Result<Unit>> continuation);

    Object authorizeMvpdResource(TveUser tveUser, String resourceId, String title, String rating, Continuation<? super Result<String>> continuation);
}
