package com.dravetec.libraries.content_compiler.data.models

/**
 * One module of a content compiler page: its type, mapped properties and child modules.
 */
data class ContentModel(
    val moduleType: String?,
    val properties: ContentDetailsModel?,
    val children: List<ContentModel>?,
    val link: String?,
    val callback: CallbackModel?,
)
