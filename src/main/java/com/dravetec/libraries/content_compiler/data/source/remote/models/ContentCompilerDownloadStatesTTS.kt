/*
 * Spoken text for each download state, from not downloaded through preparing, in progress, paused
 * and failed to downloaded. Any of them may be missing.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerDownloadStatesTTS(
    val notDownloaded: ContentCompilerTTS?,
    val preparing: ContentCompilerTTS?,
    val inProgress: ContentCompilerTTS?,
    val paused: ContentCompilerTTS?,
    val failed: ContentCompilerTTS?,
    val downloaded: ContentCompilerTTS?,
)
