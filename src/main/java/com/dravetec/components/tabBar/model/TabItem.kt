package com.dravetec.components.tabBar.model

import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.base.common.Callback
import com.dravetec.base.common.TTSModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * One tab of a tab bar: its name (to find it), text, speech text, click analytics, size, the route of its page
 * and the callback its page loads its content from.
 */
data class TabItem(
    val name: String? = null,
    val textModel: TextModel? = null,
    val ttsModel: TTSModel? = null,
    val analyticsMetadata: AnalyticsMetadataModel? = null,
    val clickable: Boolean = true,
    val size: TabSize? = null,
    val route: NavigationRouteModel? = null,
    val callback: Callback? = null,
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
