package com.dravetec.core.m15.auth.model;

/**
 * This interface adds the session's AuthType on top of the token from M15Authorization.
 */
public interface M15Session extends M15Authorization {
    AuthType getSession();
}
