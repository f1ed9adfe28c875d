/*
 * Lists three subscription states, each carrying a lowercase string returned by getState; for
 * example, PAUSED gives "paused".
 */
package com.dravetec.libraries.subscriptions.data.repository.model;

public enum SubscriptionState {
    ACTIVE("active"),
    INACTIVE("inactive"),
    PAUSED("paused");

    private final String state;

    SubscriptionState(String state) {
        this.state = state;
    }

    public final String getState() {
        return state;
    }
}
