package com.dravetec.core.auth;

/**
 * Exception for Auth
 */
public final class AuthException extends Exception {

    /**
     * Along with message contains information on why the exception is thrown.
     */
    public String code;
    /**
     * Along with code contains information on why the exception is thrown.
     */
    public String message;

    public final String getCode() {
        return code;
    }

    /**
     * This returns the public field, not a message passed to Exception. No constructor sets it, so
     * it stays null until assigned.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
