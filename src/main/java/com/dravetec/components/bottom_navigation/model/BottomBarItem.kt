package com.dravetec.components.bottom_navigation.model

import com.dravetec.base.common.TTSModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.Extras

/**
 * Represents an item in the bottom navigation bar.
 *
 * This class holds the data for a single navigation item, including identifiers,
 * icons, labels, and associated actions or screen types.
 *
 * @property itemId Identifier for this navigation item.
 * @property targetScreenType The type of screen to navigate to, as a string.
 * @property contentUrl Optional URL for content.
 * @property action Optional action identifier for this item.
 * @property extras Optional extra data.
 * @property defaultItemIcon Icon for the default state.
 * @property activeItemIcon Icon for the active (selected) state.
 * @property useImage Whether to use an image instead of an icon.
 * @property imageUrl Optional image URL.
 * @property serverMetadata Analytics metadata from the server.
 * @property titleModel Optional text model for the item's label.
 * @property ttsModel Optional TTS (text-to-speech) model for accessibility.
 * @property screenDesignType The screen design type.
 * @property contentId The content ID associated with this item.
 * @constructor Creates a new [BottomBarItem].
 */
data class BottomBarItem(
    val itemId: Int,
    val targetScreenType: String? = null,
    val contentUrl: String? = null,
    val action: String? = null,
    var extras: Extras? = null,
    val defaultItemIcon: Int? = null,
    val activeItemIcon: Int? = null,
    val useImage: Boolean = false,
    val imageUrl: String? = null,
    val serverMetadata: AnalyticsMetadataModel? = null,
    val titleModel: TextModel? = null,
    val ttsModel: TTSModel? = null,
    val screenDesignType: String? = null,
    val contentId: String?
)
