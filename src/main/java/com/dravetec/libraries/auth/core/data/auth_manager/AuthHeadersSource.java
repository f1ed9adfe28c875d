/*
 * Supplies a name-to-value map of HTTP headers through a suspend call whose Result may carry a
 * failure.
 */
package com.dravetec.libraries.auth.core.data.auth_manager;

import java.util.Map;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface AuthHeadersSource {
    Object getHeaders(Continuation<? super Result<? extends Map<String, String>>> continuation);
}
