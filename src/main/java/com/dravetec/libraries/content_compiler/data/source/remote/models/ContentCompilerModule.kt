/*
 * One received module: its type, its base and tablet properties, child modules, callback and
 * request. ContentCompilerProperties' companion invoke can lay the tablet properties over the base
 * ones.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerModule(
    val type: String?,
    val properties: ContentCompilerProperties?,
    val tabletProperties: ContentCompilerProperties?,
    val children: List<ContentCompilerModule>?,
    val callback: ContentCompilerCallback?,
    val request: ContentCompilerNavigation.ContentCompilerNavigationRequest?,
)
