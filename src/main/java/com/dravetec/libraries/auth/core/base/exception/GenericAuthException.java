/*
 * An AuthException with no details, since both superclass arguments are null.
 */
package com.dravetec.libraries.auth.core.base.exception;

public final class GenericAuthException extends AuthException {
    public GenericAuthException() {
        super(null, null);
    }
}
