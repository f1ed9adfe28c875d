package com.dravetec.microapp.settings.model

import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.sections_bar.model.SectionsBarModel
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.analytics.model.AnalyticsMetadataModel

/**
 * A settings screen: title, account blocks, the list of setting cards, the sign-out dialog texts and the
 * storage bar. languageCode and type are set by the view model after mapping.
 */
data class SettingsModel(
    val title: String?,
    val subtitle: String? = null,
    val header: List<SettingsItemModel> = emptyList(),
    val listModel: ListModel,
    val analytics: AnalyticsMetadataModel? = null,
    val signOutModel: LogOutDialogModel? = null,
    val logo: ImageModel? = null,
    val footerText: String? = null,
    val sectionsBarModel: SectionsBarModel? = null,
    val languageCode: String? = null,
    val type: String? = null,
) : AnalyticsData() {
    override val metadata: AnalyticsMetadataModel? get() = analytics
    val cards: ListModel get() = listModel
    val items: List<SettingsItemModel> get() = header
    val sectionsBar: SectionsBarModel? get() = sectionsBarModel
    val logOutDialog: LogOutDialogModel? get() = signOutModel
    val backgroundImage: ImageModel? get() = logo
}
