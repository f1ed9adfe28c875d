/*
 * An AuthException that carries an M15Session in a public mutable field, read through getModel.
 * The field stays null until it is assigned.
 */
package com.dravetec.libraries.auth.core.base.exception;

import com.dravetec.core.m15.auth.model.M15Session;

public final class AuthModelException extends AuthException {
    public M15Session model;

    public final M15Session getModel() {
        return this.model;
    }

    protected AuthModelException() {
        super(null, null);
    }
}
