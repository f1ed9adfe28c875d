/*
 * Holds every property a received module can carry, and merges a module's base and tablet variants
 * into one. The merge goes through a single shared Gson. Both objects become JSON trees, the
 * tablet tree's entries overwrite the base tree key by key, and the result is read back into a new
 * instance.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

import com.dravetec.libraries.content_compiler.data.models.ToggleStateModel
import com.google.gson.Gson

/**
 * Every parameter defaults to null, so a direct construction names only the fields it has.
 */
data class ContentCompilerProperties(
    val pageType: String? = null,
    val contentType: String? = null,
    val nId: String? = null,
    val iconKey: String? = null,
    val layout: String? = null,
    val videoCategory: String? = null,
    val textFields: ContentCompilerTextFields? = null,
    val buttons: Map<String, ContentCompilerButton>? = null,
    val primaryButtons: List<ContentCompilerButton>? = null,
    val secondaryButtons: List<ContentCompilerButton>? = null,
    val menuButtons: List<ContentCompilerButton>? = null,
    val images: ContentCompilerImages? = null,
    val castingImages: ContentCompilerImages? = null,
    val navigation: ContentCompilerNavigation? = null,
    val title: String? = null,
    val headLines: ContentCompilerHeadLines? = null,
    val parentKey: String? = null,
    val columns: Int? = null,
    val listColumns: ContentCompilerListColumns? = null,
    val mode: String? = null,
    val isFullScreenMode: Boolean? = null,
    val orientation: String? = null,
    val videoId: String? = null,
    val adConfigId: String? = null,
    val nextVideoNid: String? = null,
    val childKey: String? = null,
    val hasDivider: Boolean? = null,
    val overrideHeader: Boolean? = null,
    val request: ContentCompilerRequest? = null,
    val genres: List<String>? = null,
    val shortname: String? = null,
    val preferredProvider: String? = null,
    val filter: String? = null,
    val metadata: ContentCompilerMetadata? = null,
    val isPrimary: Boolean? = null,
    val cardType: String? = null,
    val callback: ContentCompilerCallback? = null,
    val filterObject: Map<String, String>? = null,
    val topHeader: ContentCompilerModule? = null,
    val inputs: List<ContentCompilerInput>? = null,
    val cardSize: ContentCompilerCardSize? = null,
    val listWidth: Int? = null,
    val blurredBackground: Boolean? = null,
    val imagePoster2x3: ContentCompilerImagePoster? = null,
    val imageWidePoster16x9: ContentCompilerImagePoster? = null,
    val column: Int? = null,
    val authRequired: Boolean? = null,
    val indicatorType: String? = null,
    val blurredOnScroll: Boolean? = null,
    val backgroundType: String? = null,
    val style: String? = null,
    val hideLogoWithTopBar: Boolean? = null,
    val collapsingList: Boolean? = null,
    val collapsingFooter: ContentCompilerCollapsingFooter? = null,
    val clickType: String? = null,
    val action: ContentCompilerAction? = null,
    val keys: ContentCompilerKeys? = null,
    val scrollMode: String? = null,
    val isAutoScrollEnabled: Boolean? = null,
    val introStartTime: Long? = null,
    val introEndTime: Long? = null,
    val upNextScheduleTimeInterval: Long? = null,
    val downloadData: ContentCompilerDownloadData? = null,
    val enabledOffline: Boolean? = null,
    val showLogoInTopBar: Boolean? = null,
    val position: String? = null,
    val isProgressBarVisible: Boolean? = null,
    val isSuggestedTitlesOnSearchEnabled: Boolean? = null,
    val isDrawListSeparatorOnTop: Boolean? = null,
    val tts: ContentCompilerTTS? = null,
    val languageLocale: String? = null,
    val network: String? = null,
    val networkLogo: ContentCompilerImages? = null,
    val headerHeight: ContentCompilerHeaderHeight? = null,
    val tabKey: String? = null,
    val permalink: String? = null,
    val playbackPermalink: String? = null,
    val toggleState: ToggleStateModel? = null,
    val enabled: Boolean? = null,
    val isSelectable: Boolean? = null,
) {
    companion object {
        /**
         * One Gson with default settings serves every merge. With those defaults, toJsonTree
         * leaves null fields out of the tree, and the merge depends on that.
         */
        private val gson = Gson()

        /**
         * The base properties with every field the tablet properties set laid over them; either
         * may be missing.
         */
        operator fun invoke(
            base: ContentCompilerProperties?,
            tablet: ContentCompilerProperties?,
        ): ContentCompilerProperties? {
            // When one side is missing, the other is returned as is, without a merge. Tablet only
            // gives tablet, base only gives base, and both null give null.
            if (base == null || tablet == null) return tablet ?: base
            // The base becomes a mutable JsonObject keyed by field name, ready to take the
            // tablet's values.
            val merged = gson.toJsonTree(base).asJsonObject
            // JsonObject.add replaces an existing key, so each field the tablet sets wins. Its
            // null fields are absent from its tree and leave the base value in place. Example:
            // base columns 2 and layout grid, with tablet columns 3 only, gives columns 3 and
            // layout grid. Nested objects are replaced whole, not merged: a tablet images with
            // only default set drops the base images' featured.
            gson.toJsonTree(tablet).asJsonObject.entrySet().forEach { (key, value) -> merged.add(key, value) }
            // Reading the tree back builds a new object, so neither input changes and any nested
            // objects in the result are new instances too.
            return gson.fromJson(merged, ContentCompilerProperties::class.java)
        }
    }
}
