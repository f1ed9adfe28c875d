/*
 * Stores each flattened content module as a download row. Through a shared ObjectRef, each
 * non-LIST module gets the id of the most recent LIST as its parent. After storing, it updates
 * child counts, prefetches images and returns the module unchanged.
 */
package com.dravetec.downloads

import com.dravetec.downloads.mappers.ingoing.DownloadItemMapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.jvm.internal.Ref

// Helper to save module as entity - NOT suspend
class ModuleSaver(
    private val parentRef: Ref.ObjectRef<Int?>,
    private val downloads: DownloadsImpl,
) : BiFunction<ContentModel, Int, ContentModel> {
    override fun apply(
        module: ContentModel,
        idx: Int,
    ): ContentModel {
        // Reset parentRef for each LIST
        if (module.type == ModuleType.LIST.type) {
            parentRef.element = null
        }

        val item = DownloadItemMapper(idx, parentRef.element).convert(module)

        downloads.getDao().insert(item)

        downloads.updateChildCount(item)

        if (item.type == ModuleType.LIST.type) {
            // Example: LIST 7, then A, then B stores 7 as the parent of A and of B. The next LIST
            // is stored with a null parent.
            parentRef.element = item.id
        }
        downloads.prefetchImages(module)
        return module
    }
}
