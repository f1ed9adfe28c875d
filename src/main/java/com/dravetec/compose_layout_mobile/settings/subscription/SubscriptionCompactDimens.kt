/*
 * Singleton Padding; same as SubscriptionTightDimens except its last value, 16dp.
 */
package com.dravetec.compose_layout_mobile.settings.subscription

import androidx.compose.ui.unit.dp

object SubscriptionCompactDimens : Padding(100.dp, 16.dp, 48.dp, 16.dp)
