/*
 * Appends each incoming pair to the supplied mutable list, in the shape of an RxJava collect
 * accumulator.
 */
package com.dravetec.microapp.table_list

import com.dravetec.libraries.content_compiler.data.models.ContentModel
import io.reactivex.rxjava3.functions.BiConsumer

object PairCollector : BiConsumer<MutableList<Pair<Int?, ContentModel>>, Pair<Int?, ContentModel>> {
    override fun accept(
        listsModule: MutableList<Pair<Int?, ContentModel>>,
        pair: Pair<Int?, ContentModel>
    ) = addPair(listsModule, pair)

    private fun addPair(listsModule: MutableList<Pair<Int?, ContentModel>>, pair: Pair<Int?, ContentModel>) {
        // Keeps arrival order, duplicates and null keys; the object holds no state of its own.
        listsModule.add(pair)
    }
}
