package com.dravetec.core.m15.auth.model;

/**
 * An account is also a session, so it exposes a session type and a token and must stay
 * Serializable.
 */
public interface M15Account extends M15Session {
    String getAccountId();

    int getTier();
}
