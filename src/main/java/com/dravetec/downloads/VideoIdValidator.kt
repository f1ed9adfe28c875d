/*
 * Lets content through only when it has both a metadata nid and a video bcId. Otherwise it returns
 * an error Observable carrying the no video Id message.
 */
package com.dravetec.downloads

import com.dravetec.libraries.content_compiler.data.models.ContentModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object VideoIdValidator : Function<ContentModel, ObservableSource<out ContentModel>> {
    override fun apply(it: ContentModel): ObservableSource<out ContentModel> {
        val hasVideoId =
            it.metadata?.nid != null &&
                it.video?.bcId != null
        // An error source ends the downstream stream rather than just filtering this item out.
        return if (hasVideoId) Observable.just(it) else Observable.error(Exception(NO_VIDEO_ID))
    }

    private const val NO_VIDEO_ID = "no video Id"
}
