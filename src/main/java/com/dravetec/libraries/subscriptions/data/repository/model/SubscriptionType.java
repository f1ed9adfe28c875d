/*
 * Two-value enum separating a BASE subscription from an AD_TIER one.
 */
package com.dravetec.libraries.subscriptions.data.repository.model;

public enum SubscriptionType {
    BASE,
    AD_TIER
}
