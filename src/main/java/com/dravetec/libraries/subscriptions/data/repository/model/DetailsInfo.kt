/*
 * Wraps one nullable state string; equality compares that string.
 */
package com.dravetec.libraries.subscriptions.data.repository.model

data class DetailsInfo(val state: String?)
