package com.dravetec.microapp.table_list.mapping

import com.dravetec.base.common.TTSModel
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.table_list.model.TableListParams

class PosterCardMapper(
    val params: TableListParams,
    val analyticsMetadata: AnalyticsMetadataModel?,
) : Mapper<ContentModel, MobileCardModel>() {

    /**
     * Types 3 and 5 share the standard placeholder. Unknown types get an empty string.
     */
    fun getPlaceholderText(placeHolderType: Int) =
        when (placeHolderType) {
            1 -> params.placeholders.landscape
            2 -> params.placeholders.portrait
            3, 5 -> params.placeholders.standard
            4 -> params.placeholders.square
            else -> ""
        }

    fun getPlaceHolderType(contentModel: ContentModel?): Int {
        return ListCardKind.resolve(contentModel?.details?.type).cardType.value
    }

    /**
     * The subtitle is shown as the description and the description as the footer. Missing texts
     * become empty strings, never null.
     */
    override fun ContentModel.fromDto(): MobileCardModel {
        val placeHolderType = getPlaceHolderType(this)
        return MobileCardModel(
            image = ImageModel(
                url = details?.image?.url,
                placeholder = getPlaceholderText(placeHolderType).orEmpty(),
                placeholderType = placeHolderType,
                withAI = params.imageWidth,
                isLoading = params.imageHeight,
            ),
            title = TextModel(details?.text?.title.orEmpty()),
            description = TextModel(details?.text?.subtitle.orEmpty()),
            footer = TextModel(details?.text?.description ?: ""),
            badge = BadgeMapper().convertNullable(details?.text?.badge),
            metaDataModel = MobileMetaDataModel(NavigationRouteMapper().convertNullable(details?.navigation)),
            analyticsMetadataModel = AnalyticsMetadataModel(details?.analytics, analyticsMetadata),
            ttsModel = TTSModel(details?.tts?.text),
        )
    }
}
