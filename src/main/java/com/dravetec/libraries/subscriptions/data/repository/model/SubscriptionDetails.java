/*
 * Holds a snapshot of subscription details: the constructor stores seventeen values in public
 * final fields, and six of them also have getters. Every field has a reference type, so any of
 * them can be null, and nothing here checks or converts a value.
 */
package com.dravetec.libraries.subscriptions.data.repository.model;

public final class SubscriptionDetails {

    public final String accountId;
    /**
     * A Boolean wrapper, not boolean, so it can hold null; unboxing a null value into a boolean
     * throws NullPointerException, and the same holds for trialActive and cancelled.
     */
    public final Boolean autoRenew;
    public final String currency;
    public final String description;
    /**
     * Stored as a Long, unlike the date fields, which are strings; unboxing it into a long throws
     * when it is null.
     */
    public final Long expiresAt;
    public final String startDate;
    public final String endDate;
    public final String renewalDate;
    public final String billingCycle;
    /**
     * A plain String; nothing in this class ties it to the SubscriptionState enum.
     */
    public final String status;
    public final Boolean trialActive;
    public final Boolean cancelled;
    public final SubscriptionType type;
    public final String planName;
    public final String planId;
    public final String paymentMethod;
    public final SubscriptionContainer subscriptionInfo;

    /**
     * Parameter order differs from field order: trialActive is the fifth argument but the eleventh
     * field. Callers must follow this list, because adjacent String parameters such as startDate,
     * endDate and renewalDate are told apart only by position.
     */
    public SubscriptionDetails(
            String accountId,
            Boolean autoRenew,
            String currency,
            String description,
            Boolean trialActive,
            String planName,
            String planId,
            String startDate,
            String endDate,
            String renewalDate,
            Boolean cancelled,
            String status,
            String billingCycle,
            String paymentMethod,
            Long expiresAt,
            SubscriptionType type,
            SubscriptionContainer subscriptionInfo
    ) {
        this.accountId = accountId;
        this.autoRenew = autoRenew;
        this.currency = currency;
        this.description = description;
        this.trialActive = trialActive;
        this.planName = planName;
        this.planId = planId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.renewalDate = renewalDate;
        this.cancelled = cancelled;
        this.status = status;
        this.billingCycle = billingCycle;
        this.paymentMethod = paymentMethod;
        this.expiresAt = expiresAt;
        this.type = type;
        this.subscriptionInfo = subscriptionInfo;
    }

    public final Long getExpiresAt() {
        return this.expiresAt;
    }

    public final String getRenewalDate() {
        return this.renewalDate;
    }

    public final String getBillingCycle() {
        return this.billingCycle;
    }

    public final SubscriptionContainer getSubscriptionInfo() {
        return this.subscriptionInfo;
    }

    public final String getPaymentMethod() {
        return this.paymentMethod;
    }

    public final String getAccountId() {
        return this.accountId;
    }
}
