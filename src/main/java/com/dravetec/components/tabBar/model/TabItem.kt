package com.dravetec.components.tabBar.model

import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.base.common.TTSModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * One tab of a tab bar: its name (to find it), text, speech text, click analytics, size and the route of its page.
 */
data class TabItem(
    val name: String? = null,
    val textModel: TextModel? = null,
    val ttsModel: TTSModel? = null,
    val analyticsMetadata: AnalyticsMetadataModel? = null,
    val clickable: Boolean = true,
    val size: TabSize? = null,
    val route: NavigationRouteModel? = null,
) {
    /** A fixed tab size and its padding, in px. */
    data class TabSize(
        val width: Int,
        val height: Int,
        val paddingLeft: Int = 0,
        val paddingTop: Int = 0,
        val paddingRight: Int = 0,
        val paddingBottom: Int = 0,
    )
}
