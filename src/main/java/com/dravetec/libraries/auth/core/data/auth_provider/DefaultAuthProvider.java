/*
 * Marker subtype of AuthProvider with no added members; WebAuthenticationActivity requires it.
 */
package com.dravetec.libraries.auth.core.data.auth_provider;

public interface DefaultAuthProvider extends AuthProvider {
}
