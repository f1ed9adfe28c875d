/*
 * Singleton Padding; unlike the compact and tight sets, its second value is 46dp.
 */
package com.dravetec.compose_layout_mobile.settings.subscription

import androidx.compose.ui.unit.dp

object SubscriptionWideDimens : Padding(100.dp, 46.dp, 48.dp, 32.dp)
