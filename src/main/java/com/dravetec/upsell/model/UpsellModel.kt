/*
 * Holds the optional UI pieces of an upsell screen, with every field defaulting to null. The
 * analytics value is exposed as the AnalyticsData2 metadata.
 */
package com.dravetec.upsell.model

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsData2
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

class UpsellModel(
    val title: TextModel? = null,
    val subtitle: TextModel? = null,
    var primaryButton: ButtonModel? = null,
    val secondaryButton: ButtonModel? = null,
    var list: ListModel? = null,
    val image: ImageModel? = null,
    var badge: TextModel? = null,
    val footer: TextModel? = null,
    val analytics: AnalyticsMetadataModel? = null,
    ) : AnalyticsData2() {
    override val metadata: AnalyticsMetadataModel? get() = analytics
}
