package com.dravetec.libraries.auth.core.data.model;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface AuthTokenCollection extends AuthTokenSource {

    public static final class AuthTokenCollectionHelper {
        /**
         * Throws IllegalArgumentException when getDefaultProfiles() is empty. Any other result
         * must be an AuthToken, or the cast throws ClassCastException.
         */
        public static int getPrimaryTokenValue(AuthTokenCollection authTokenCollection) {
            Object firstToken = CollectionsKt.firstOrNull(authTokenCollection.getDefaultProfiles());
            if (firstToken != null) {
                return ((AuthToken) firstToken).getValue();
            }
            throw new IllegalArgumentException("Required value was null.".toString());
        }
    }

    List<AuthToken> getDefaultProfiles();
}
