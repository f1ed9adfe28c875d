/*
 * A received navigation target. Screen flags and the request are nested here, while
 * NavigationModel holds fullscreen, modal and nid at its top level.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerNavigation(
    val microAppType: String?,
    val properties: NavigationProperties?,
    val request: ContentCompilerNavigationRequest?,
    val action: String?,
    val extras: Extras?,
    val screenDesignType: String?,
    val contentId: String?,
) {

    data class NavigationProperties(
        val fullscreen: Boolean?,
        val isModal: Boolean?,
        val nid: String?,
        val fullScreenMode: String?,
    )

    /**
     * Where a request goes: a general endpoint and separate android and website values, each
     * optional.
     */
    data class ContentCompilerNavigationRequest(
        val endpoint: String?,
        val android: String?,
        val website: String?,
    )
}
