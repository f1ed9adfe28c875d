/*
 * Wraps a list of ListModels in a fresh TableListModel and carries over only the metadata of the
 * model captured at construction.
 */
package com.dravetec.microapp.table_list

import com.dravetec.components.list.model.ListModel
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.microapp.table_list.model.TableListModel
import io.reactivex.rxjava3.functions.Function

class ListOfListsMapper(private val tableListModel: TableListModel) : Function<List<ListModel>, TableListModel> {
    override fun apply(t: List<ListModel>): TableListModel = toListOfLists(t)

    /**
     * The ListOfListsModel is built from the lists alone, so the captured listOfLists' callback is
     * not copied.
     */
    private fun toListOfLists(list: List<ListModel>): TableListModel =
        TableListModel(
            listOfLists = ListOfListsModel(list),
            metadata = tableListModel.metadata,
        )
}
