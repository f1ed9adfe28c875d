/*
 * Singleton Padding; differs from SubscriptionWideDimens only in its second value, 16dp.
 */
package com.dravetec.compose_layout_mobile.settings.subscription

import androidx.compose.ui.unit.dp

object SubscriptionTightDimens : Padding(100.dp, 16.dp, 48.dp, 32.dp)
