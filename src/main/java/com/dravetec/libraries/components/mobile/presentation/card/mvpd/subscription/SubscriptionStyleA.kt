/*
 * Two plan card spacing values, the same as SubscriptionStyleB and SubscriptionStyleC.
 */
package com.dravetec.libraries.components.mobile.presentation.card.mvpd.subscription

import androidx.compose.ui.unit.dp

object SubscriptionStyleA : PlanCardSpacing(16.dp, 4.dp)
