package com.dravetec.libraries.content_compiler.data.models

data class DownloadDataModel(
    val downloadable: Boolean?,
    val trialAlert: Boolean? = null,
    val expirySeconds: Long?,
    val statesTts: TierGroup?,
    val expired: Boolean? = null,
    val expiryDate: Long? = null,
    // The stored download's mapper passes a seventh value, always null; nothing reads it.
    val unnamed: Any? = null,
) {
    val isExpired: Boolean? get() = expired
}
