/*
 * A checked exception whose message is always "No Subscription", with no cause and no extra
 * fields.
 */
package com.dravetec.core.auth;

public final class NoSubscriptionException extends Exception {

    public NoSubscriptionException() {
        super("No Subscription");
    }
}
