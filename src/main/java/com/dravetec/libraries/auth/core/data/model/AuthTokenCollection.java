package com.dravetec.libraries.auth.core.data.model;

import java.util.List;

import kotlin.collections.a0;

public interface AuthTokenCollection extends AuthTokenSource {

    public static final class AuthTokenCollectionHelper {
        /**
         * Throws IllegalArgumentException when a0.b0 on getTokens() gives null. Any other result
         * must be an AuthToken, or the cast throws ClassCastException.
         */
        public static int getPrimaryTokenValue(AuthTokenCollection authTokenCollection) {
            Object firstToken = a0.b0(authTokenCollection.getTokens());
            if (firstToken != null) {
                return ((AuthToken) firstToken).getValue();
            }
            throw new IllegalArgumentException("Required value was null.".toString());
        }
    }

    List<AuthToken> getTokens();
}
