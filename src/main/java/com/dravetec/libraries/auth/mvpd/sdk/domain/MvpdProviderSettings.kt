/*
 * Immutable provider configuration that carries both production and stage software statements
 * alongside an isStage flag.
 */
package com.dravetec.libraries.auth.mvpd.sdk.domain

internal data class MvpdProviderSettings(
    val softwareStatement: String,
    val stageSoftwareStatement: String,
    val redirectUrl: String,
    val requestorId: String,
    val mvpdChanelIds: List<String>,
    val certResId: Int,
    val credentialsStorePassResId: Int,
    val isStage: Boolean
)
