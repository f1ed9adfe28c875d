package com.dravetec.libraries.auth.core.di;

import com.dravetec.libraries.base.base.utils.QualifierAware;

import org.koin.core.qualifier.c;

public final class AuthQualifiers implements QualifierAware {
    /**
     * Must stay first, because Java runs static initializers in order and each field below calls
     * instance.qualifierOf. Moving it down would leave instance null there and throw
     * NullPointerException during class init.
     */
    public static final AuthQualifiers instance = new AuthQualifiers();
    /**
     * The strings are the keys, so definitions and lookups must use these same constants.
     */
    public static final c authenticationManagerConfigurationStorage = instance.qualifierOf("AUTHENTICATION_MANAGER_CONFIGURATION_STORAGE");
    public static final c userStorage = instance.qualifierOf("USER_STORAGE");
    public static final c dataToToken = instance.qualifierOf("DATA_TO_TOKEN");
    public static final c authDataToToken = instance.qualifierOf("AUTH_DATA_TO_TOKEN");
    public static final c refreshTokenToHttpHeaders = instance.qualifierOf("REFRESH_TOKEN_TO_HTTP_HEADERS");
    public static final c authenticationManagerConfigurationToAuthUrl = instance.qualifierOf("AUTHENTICATION_MANAGER_CONFIGURATION_TO_AUTH_URL");
    public static final c accessTokenToEntitlementsChecker = instance.qualifierOf("ACCESS_TOKEN_TO_ENTITLEMENTS_CHECKER");

    public final c getAccessTokenToEntitlementsChecker() {
        return accessTokenToEntitlementsChecker;
    }

    public final c getAuthenticationManagerConfigurationStorage() {
        return authenticationManagerConfigurationStorage;
    }

    public final c getAuthenticationManagerConfigurationToAuthUrl() {
        return authenticationManagerConfigurationToAuthUrl;
    }

    public final c getDataToToken() {
        return dataToToken;
    }

    public final c getRefreshTokenToHttpHeaders() {
        return refreshTokenToHttpHeaders;
    }

    public final c getAuthDataToToken() {
        return authDataToToken;
    }

    public final c getUserStorage() {
        return userStorage;
    }

    @Override // com.dravetec.libraries.base.base.utils.QualifierAware
    public c qualifierOf(String from) {
        return QualifierAware.DefaultImpls.qualifierOf(this, from);
    }
}
