package com.dravetec.libraries.content_compiler.data.models

/**
 * One module of a content compiler page: its type, mapped details, child modules, link and
 * callback.
 */
data class ContentModel(
    val type: String?,
    val details: ContentDetailsModel?,
    val children: List<ContentModel>?,
    val id: String?,
    val callback: CallbackModel?,
) {
    /** The details under the name the downloads pop-up reads them by. */
    val properties: ContentDetailsModel? get() = details

    /** The first child module of the given type, or null when there is none. */
    fun findModule(type: String): ContentModel? = children?.firstOrNull { it.type == type }
}
