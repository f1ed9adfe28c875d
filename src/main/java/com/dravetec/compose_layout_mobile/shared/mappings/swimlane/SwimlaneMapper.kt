/*
 * Converts a swimlane ContentModel into a Swimlane of mapped child components. Each child is
 * wrapped in a card model and sent to the mapper chosen by card key. A livestream with a short
 * name becomes a LiveChannelCardModel that carries its EPG program. Children with no matching
 * mapper, or whose mapper gives null, are left out. The content's headlines fill the title,
 * subhead and description.
 */
package com.dravetec.compose_layout_mobile.shared.mappings.swimlane

import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout.model.LiveChannelCardModel
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.ListInteractionMetadata
import com.dravetec.libraries.base.presentation.model.placeholder.PlaceholderParams
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.mobile.presentation.swimlane.Swimlane
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.epg.data.entities.Program

/**
 * The mappers map is keyed by card key string. The epgEntries map is keyed by the widened hash of
 * a channel short name; when it is null, every live card gets a null program.
 */
public class SwimlaneMapper(
    private val mappers: Map<String, Converter2<CardModelBase, MobileComponent>>,
    private val epgEntries: Map<Long, Program>?,
    private val placeholderParams: PlaceholderParams
) : Converter2<ContentModel, Swimlane> {

    private fun createComposeModel(
        content: ContentModel,
        listInteraction: ListInteractionMetadata
    ): CardModelBase {
        // The EPG lookup key is the channel short name's hashCode widened to Long. A livestream
        // without a short name falls back to a plain CardModelBase.
        val epgKey = content.details?.shortName?.hashCode()?.toLong()
        // A livestream whose short name has no entry in epgEntries still becomes a
        // LiveChannelCardModel, just with a null program.
        return if (content.details?.contentType == "livestream" && epgKey != null) {
            LiveChannelCardModel(
                module = content,
                placeholderParams = placeholderParams,
                listInteractionMetadata = listInteraction,
                program = epgEntries?.get(epgKey)
            )
        } else
            CardModelBase(content, placeholderParams, listInteraction)
    }

    /**
     * Livestream children always use the live EPG card mapper, whatever card type the first child
     * declared. All other children use the shared card key.
     */
    private fun resolveCardKey(cardKey: String?, cardType: String?): String? =
        if (cardType == "livestream") ListCardKind.LIVE_EPG_CARD.cardKey else cardKey

    override fun ContentModel.convertItem(): Swimlane {
        val mappedChildren = mutableListOf<MobileComponent>()
        // The first child's card type picks the mapper for all other children and decides padding:
        // no padding only when it equals the featured hero key.
        val cardKey = this.children?.firstOrNull()?.details?.cardType
        this.children?.forEachIndexed { index, child ->
            val listInteraction = ListInteractionMetadata(cardPosition = index)
            val composeModel = createComposeModel(child, listInteraction)
            val cardMapper = mappers[resolveCardKey(cardKey, child.details?.contentType)]
            cardMapper
                ?.convert(composeModel)
                ?.let { mappedChildren += it }
        }

        // With no children, components is empty and cardKey is null, so spacing stays on unless
        // the featured hero key is itself null.
        return Swimlane(
            title = this.details?.headLines?.headline1?.text,
            subhead = this.details?.headLines?.headline2?.text,
            description = this.details?.headLines?.description?.text,
            components = mappedChildren,
            hasContentSpacing = ListCardKind.FEATURED_HERO.cardKey != cardKey,
        )
    }
}
