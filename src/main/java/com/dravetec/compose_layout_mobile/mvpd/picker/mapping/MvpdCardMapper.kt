/*
 * Converts one MvpdInfo into an MvpdCard for the picker grid. Every nullable source field becomes
 * an empty string, so the card never receives null.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker.mapping

import com.dravetec.compose_layout_mobile.mvpd.di.MvpdKoinComponent
import com.dravetec.domain.model.mvpd.MvpdInfo
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd.MvpdCard

class MvpdCardMapper : Converter2<MvpdInfo, MvpdCard>, MvpdKoinComponent {
    override fun MvpdInfo.convertItem(): MvpdCard {
        // The id is also used as the content description, and status is passed to markedAsFavorite
        // as its toString() text.
        return MvpdCard(
            id = this.id ?: "",
            contentDescription = this.id ?: "",
            title = this.name ?: "",
            markedAsFavorite = this.status?.toString() ?: "",
            logoImageUrl = this.logoUrl ?: ""
        )
    }
}
