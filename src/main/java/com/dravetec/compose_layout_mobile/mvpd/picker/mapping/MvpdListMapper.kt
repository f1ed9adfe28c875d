/*
 * Converts a whole MvpdInfo list into one list component with a search card for each provider. The
 * cards keep the input order, with no filtering or sorting.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker.mapping

import com.dravetec.domain.model.mvpd.MvpdInfo
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd.MvpdSearchCard
import com.dravetec.libraries.components.mobile.presentation.list.AMCNList

class MvpdListMapper : Converter2<List<MvpdInfo>, AMCNList> {
    override fun List<MvpdInfo>.convertItem(): AMCNList {
        // A null id or name becomes an empty string. An empty input gives a list with no
        // components.
        val mvpds = this.map { mvpd ->
            MvpdSearchCard(
                id = mvpd.id ?: "",
                contentDescription = mvpd.id ?: "",
                title = mvpd.name ?: ""
            )
        }.toList()

        return AMCNList(
            components = mvpds
        )
    }
}
