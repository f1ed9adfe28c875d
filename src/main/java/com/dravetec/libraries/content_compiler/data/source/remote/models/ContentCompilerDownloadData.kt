/*
 * Received download flag, expiry in seconds and per-state spoken text.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerDownloadData(
    val downloadable: Boolean?,
    val expirySeconds: Long?,
    val tts: ContentCompilerDownloadStatesTTS?,
)
