package com.dravetec.components.list_of_lists.mobile.model

import com.dravetec.base.common.Callback
import com.dravetec.components.list.model.ListModel

/**
 * The rows of a list of lists, one list of cards each, and the callback that loads more of them.
 */
data class ListOfListsModel(
    val lists: List<ListModel> = emptyList(),
    val callback: Callback? = null,
)
