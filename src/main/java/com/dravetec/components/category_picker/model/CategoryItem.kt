package com.dravetec.components.category_picker.model

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import java.io.Serializable

/**
 * One entry of a category picker. itemType 1 is the OTT picker's expand item; the toggle and
 * selection flags change as the user clicks.
 */
data class CategoryItem(
    val title: String = "",
    val id: String? = null,
    val analyticsMetadata: AnalyticsMetadataModel? = null,
    val route: String? = null,
    val operatorSwitcher: String? = null,
    val type: String? = null,
    val clickId: String? = null,
    val tabKey: String? = null,
    val isFooter: Boolean = false,
    val isNested: Boolean = false,
    val isGrouped: Boolean = false,
    val hasDivider: Boolean = false,
    val isExpandable: Boolean = false,
) : Serializable {
    var itemType: Int = 0
    var isToggled: Boolean = false
    var isSelected: Boolean = false

    val viewType: Int get() = itemType
}
