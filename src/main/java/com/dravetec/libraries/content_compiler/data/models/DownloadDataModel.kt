package com.dravetec.libraries.content_compiler.data.models

data class DownloadDataModel(
    val downloadable: Boolean?,
    val trialAlert: Boolean? = null,
    val expirySeconds: Long?,
    val statesTts: TierGroup?,
    val expired: Boolean? = null,
    val expiryDate: Long? = null,
    // The stored download's mapper passes it as null.
    val callback: CallbackModel? = null,
) {
    val isExpired: Boolean? get() = expired
}
