/*
 * Holds a success flag, numeric status and Details, all nullable.
 */
package com.dravetec.libraries.subscriptions.data.repository.model

data class Subscription(
    val success: Boolean?,
    val status: Int?,
    val details: Details?,
)
