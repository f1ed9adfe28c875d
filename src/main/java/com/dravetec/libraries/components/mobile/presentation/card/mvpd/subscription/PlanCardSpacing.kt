/*
 * Pair of Dp spacings that SubscriptionPlanCard's content lays its text out with.
 */
package com.dravetec.libraries.components.mobile.presentation.card.mvpd.subscription

import androidx.compose.ui.unit.Dp

open class PlanCardSpacing(
    val topSpacing: Dp,
    val bottomSpacing: Dp
)
