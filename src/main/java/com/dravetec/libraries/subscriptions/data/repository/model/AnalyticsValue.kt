/*
 * Holds a single nullable subscription type, compared by value.
 */
package com.dravetec.libraries.subscriptions.data.repository.model

data class AnalyticsValue(val subscriptionType: String?)
