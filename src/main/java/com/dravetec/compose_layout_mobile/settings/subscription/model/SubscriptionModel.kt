/*
 * Holds the state of the subscription settings page: loading flag, title, optional info and plan
 * cards, and help text.
 */
package com.dravetec.compose_layout_mobile.settings.subscription.model

import com.dravetec.components.cards.subscription.SubscriptionInfoCard
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.subscription.SubscriptionPlanCard

/**
 * Every field has a default, so SubscriptionModel() is a blank, not-loading state.
 */
data class SubscriptionModel(
    val isLoading: Boolean = false,
    val pageTitle: String? = null,
    val subscriptionInfoCard: SubscriptionInfoCard? = null,
    val planInfoCard: SubscriptionPlanCard? = null,
    val helpSubscriptionInfo: String? = null,
)
