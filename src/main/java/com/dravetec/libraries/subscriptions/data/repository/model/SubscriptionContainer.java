/*
 * Wraps one Offer reference, exposed both as a public final field and through a getter.
 */
package com.dravetec.libraries.subscriptions.data.repository.model;

public final class SubscriptionContainer {
    public final Offer subscription;

    public SubscriptionContainer(Offer subscription) {
        this.subscription = subscription;
    }

    public final Offer getSubscription() {
        return subscription;
    }
}
