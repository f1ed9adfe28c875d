package com.dravetec.compose_layout_mobile.shared.mappings.swimlane

import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout.model.LiveChannelCardModel
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.presentation.model.payload.ListInteractionMetadata
import com.dravetec.libraries.base.presentation.model.placeholder.PlaceholderParams
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.mobile.presentation.swimlane.Swimlane
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.epg.data.entities.Program

public class SwimlaneMapper(
    mappers: Map<String, Converter<in CardModelBase?, out MobileComponent?>>,
    private val epgEntries: Map<Long, Program>?,
    private val placeholderParams: PlaceholderParams
) : Converter<ContentModel, Swimlane> {

    /**
     * Narrowing the variance lets convert be called with a CardModelBase.
     */
    private val mappers = mappers as Map<String, Converter<CardModelBase?, MobileComponent?>>

    private fun createComposeModel(
        content: ContentModel,
        listInteraction: ListInteractionMetadata
    ): CardModelBase {
        // The EPG lookup key is the programId's hashCode widened to Long. A livestream without a
        // programId falls back to a plain CardModelBase.
        val epgKey = content.details?.programId?.hashCode()?.toLong()
        return if (content.details?.type == "livestream" && epgKey != null) {
            LiveChannelCardModel(
                content = content,
                placeholderParams = placeholderParams,
                interactionMetadata = listInteraction,
                program = epgEntries?.get(epgKey)
            )
        } else
            CardModelBase(content, placeholderParams, listInteraction)
    }

    /**
     * Livestream children always use the live EPG card mapper, whatever key the swimlane uses.
     */
    private fun resolveCardKey(cardKey: String?, cardType: String?): String? =
        if (cardType == "livestream") ListCardKind.LIVE_EPG_CARD.cardKey else cardKey

    override fun ContentModel.convertItem(): Swimlane {
        val mappedChildren = mutableListOf<MobileComponent>()
        // The first child's id picks the mapper for all other children and decides padding: no
        // padding only when it equals the featured hero key.
        val cardKey = this.children?.firstOrNull()?.details?.id
        this.children?.forEachIndexed { index, child ->
            val listInteraction = ListInteractionMetadata(cardPosition = index)
            val composeModel = createComposeModel(child, listInteraction)
            val cardMapper = mappers[resolveCardKey(cardKey, child.details?.type)]
            // Children with no mapper or a null result are dropped, but cardPosition keeps the
            // original index, so positions can have gaps.
            cardMapper
                ?.convert(composeModel)
                ?.let { mappedChildren += it }
        }

        return Swimlane(
            title = this.details?.headlines?.title?.text,
            description = this.details?.headlines?.subhead?.text,
            tts = this.details?.headlines?.description?.text,
            components = mappedChildren,
            hasPadding = ListCardKind.FEATURED_HERO.cardKey != cardKey,
        )
    }
}
