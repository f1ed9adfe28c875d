/*
 * Maps content items in their given order to a horizontal row of image cards, and an empty list
 * gives a row with no cards. Each card takes its placeholder and size from TableListParams. Each
 * card's analytics metadata has the metadata passed to the constructor as its parent.
 */
package com.dravetec.microapp.table_list.mapping

import androidx.recyclerview.widget.RecyclerView
import com.dravetec.components.card.model.ImageCardDetailsModel
import com.dravetec.components.card.model.ImageCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.content_compiler.data.models.ContentItem
import com.dravetec.microapp.table_list.model.TableListParams

/**
 * The continue watching row of a table list: one image card per title watched part way, with its title, its
 * progress and its player's route.
 */
class ContinueWatchingMapper(
    private val params: TableListParams,
    private val analyticsMetadata: AnalyticsMetadataModel?,
) : Mapper<List<ContentItem>, ListModel>() {

    /**
     * The item id fills the route path, the content id and both analytics ids. For id 42, the
     * route path is video-player/42.
     */
    override fun List<ContentItem>.fromDto(): ListModel = ListModel(
        cardModels = map { item ->
            ImageCardModel(
                imageModel = ImageModel(url = item.image, placeholder = params.placeholderResId, width = params.imageWidth, height = params.imageHeight),
                progressBar = ProgressBarModel(item.progressPercentage),
                metaData = MobileMetaDataModel(NavigationRouteModel("video-player", "video-player/${item.id}", contentId = item.id)),
                imageCardDetails = ImageCardDetailsModel(title = TextModel(item.title)),
                analytics = AnalyticsMetadataModel(contentId = item.id, nid = item.id, parent = analyticsMetadata),
                cardType = BaseListComponent.CardType.ImageCard,
            )
        },
        cardType = BaseListComponent.CardType.ImageCard,
        orientation = RecyclerView.HORIZONTAL,
    )
}
