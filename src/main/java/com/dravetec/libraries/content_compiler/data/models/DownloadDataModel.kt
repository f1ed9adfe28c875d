package com.dravetec.libraries.content_compiler.data.models

data class DownloadDataModel(
    val downloadable: Boolean?,
    val expirySeconds: Long?,
    val statesTts: TierGroup?,
)
