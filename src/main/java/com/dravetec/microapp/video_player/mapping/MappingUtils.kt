/*
 * Chooses the list card type from the first child's card type and layout.
 */
package com.dravetec.microapp.video_player.mapping

import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.libraries.content_compiler.data.models.ContentModel

internal fun ContentModel.getCardType(): BaseListComponent.CardType {
    // The extended continue-watching card is forced to IMAGE_CARD. Any other value, including the
    // case of no children, goes to ListCardKind.resolve.
    return when (children?.firstOrNull()?.details?.cardType) {
        "extended_continue_watching_card" -> ListCardKind.IMAGE_CARD
        else -> {
            ListCardKind.resolve(
                children?.firstOrNull()?.details?.cardType,
                children?.firstOrNull()?.details?.layout,
            )
        }
    }.cardType
}
