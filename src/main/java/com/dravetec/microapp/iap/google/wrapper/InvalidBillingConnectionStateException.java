/*
 * Billing wrapper error whose message carries the numeric connection state that was rejected.
 */
package com.dravetec.microapp.iap.google.wrapper;

public final class InvalidBillingConnectionStateException extends BillingWrapperException {
    public InvalidBillingConnectionStateException(int state) {
        super("Invalid Google billing client connection state: " + state);
    }
}
