/*
 * Defines the Koin StringQualifiers that label the auth library's bindings. Each one is built once
 * at class initialization from a fixed name through qualifierFor, and each is exposed both as a
 * static field and through an instance getter.
 */
package com.dravetec.libraries.auth.core.di;

import com.dravetec.libraries.base.base.utils.QualifierAware;

import org.koin.core.qualifier.StringQualifier;

/**
 * Holds no instance state. The instance exists so that qualifierFor, an instance method, can be
 * called while the static fields are initialized.
 */
public final class AuthQualifiers implements QualifierAware {
    /**
     * Must stay first, because Java runs static initializers in order and each field below calls
     * instance.qualifierFor. Moving it down would leave instance null there and throw
     * NullPointerException during class init.
     */
    public static final AuthQualifiers instance = new AuthQualifiers();
    public static final StringQualifier authenticationManagerConfigurationStorage = instance.qualifierFor("AUTHENTICATION_MANAGER_CONFIGURATION_STORAGE");
    public static final StringQualifier userStorage = instance.qualifierFor("USER_STORAGE");
    public static final StringQualifier dataToToken = instance.qualifierFor("DATA_TO_TOKEN");
    public static final StringQualifier authDataToToken = instance.qualifierFor("AUTH_DATA_TO_TOKEN");
    public static final StringQualifier refreshTokenToHttpHeaders = instance.qualifierFor("REFRESH_TOKEN_TO_HTTP_HEADERS");
    public static final StringQualifier authenticationManagerConfigurationToAuthUrl = instance.qualifierFor("AUTHENTICATION_MANAGER_CONFIGURATION_TO_AUTH_URL");
    public static final StringQualifier accessTokenToEntitlementsChecker = instance.qualifierFor("ACCESS_TOKEN_TO_ENTITLEMENTS_CHECKER");

    /**
     * These getters return the static fields, so reading through instance or through the class
     * gives the same object.
     */
    public final StringQualifier getAccessTokenToEntitlementsChecker() {
        return accessTokenToEntitlementsChecker;
    }

    public final StringQualifier getAuthenticationManagerConfigurationStorage() {
        return authenticationManagerConfigurationStorage;
    }

    public final StringQualifier getAuthenticationManagerConfigurationToAuthUrl() {
        return authenticationManagerConfigurationToAuthUrl;
    }

    public final StringQualifier getDataToToken() {
        return dataToToken;
    }

    public final StringQualifier getRefreshTokenToHttpHeaders() {
        return refreshTokenToHttpHeaders;
    }

    public final StringQualifier getAuthDataToToken() {
        return authDataToToken;
    }

    public final StringQualifier getUserStorage() {
        return userStorage;
    }

    @Override // com.dravetec.libraries.base.base.utils.QualifierAware
    public StringQualifier qualifierFor(String from) {
        // Delegates to the QualifierAware default. Every static field above is produced through
        // this call, so a change here changes every qualifier name.
        return QualifierAware.super.qualifierFor(from);
    }
}
