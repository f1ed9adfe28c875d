package com.dravetec.microapp.table_list

import com.dravetec.libraries.content_compiler.data.models.CallbackModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer.WatchItem
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.table_list.model.TableListModel
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

class WatchListRequestMapper(
    private val watchListRef: Ref.ObjectRef<List<WatchItem>?>,
    private val viewModel: TableListViewModel,
    private val path: String,
    private val tableListModel: TableListModel
) : Function<List<WatchItem>, SingleSource<out ContentModel>> {
    override fun apply(t: List<WatchItem>): SingleSource<out ContentModel> = buildContentRequest(t)

    // Remembers the watch list and loads the content for all its ids, appended comma-separated to the path.
    private fun buildContentRequest(watchList: List<WatchItem>): SingleSource<out ContentModel> {
        // The ref is shared with the caller, so the latest watch list is visible outside after
        // each apply.
        this.watchListRef.element = watchList
        // Ids ["a", "b"] give "a,b"; an empty watch list gives an empty string, so only the bare
        // path is requested.
        val idsToSearch = watchList.joinToString(
            separator = ","
        ) { it.id }
        // The callback type may be null when the list has no callback; endpoint key and content id
        // come from the list's callback too.
        return viewModel.loadContentUseCase.execute(
            LoadContentUseCase.Params
                .ofCallback(
                    CallbackModel(
                        tableListModel.listOfLists.callback?.type,
                        null,
                        this.path + idsToSearch,
                        tableListModel.listOfLists.callback?.endpointKey,
                        tableListModel.listOfLists.callback?.contentId
                    )
                )
        )
    }
}
