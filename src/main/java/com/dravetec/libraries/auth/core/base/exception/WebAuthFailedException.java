/*
 * The AuthException that WebAuthenticationActivity builds when web authentication fails.
 */
package com.dravetec.libraries.auth.core.base.exception;

public final class WebAuthFailedException extends AuthException {
    public WebAuthFailedException() {
        super(null, null);
    }
}
