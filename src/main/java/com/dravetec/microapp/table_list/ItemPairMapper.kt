/*
 * Pairs each content item with an index read from the constructor's model, not from the item
 * itself.
 */
package com.dravetec.microapp.table_list

import com.dravetec.libraries.content_compiler.data.models.ContentModel
import io.reactivex.rxjava3.functions.Function

class ItemPairMapper(private val contentModel: ContentModel) :
    Function<ContentModel, Pair<Int?, ContentModel>> {
    override fun apply(t: ContentModel): Pair<Int?, ContentModel> = toSeasonPair(t)

    private fun toSeasonPair(item: ContentModel): Pair<Int?, ContentModel> {
        // Null when that model lacks details or metadata; every item mapped by one instance gets
        // the same key.
        return Pair(contentModel.details?.metadata?.contentIndex, item)
    }
}
