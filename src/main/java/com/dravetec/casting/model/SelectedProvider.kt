/*
 * Provider record whose properties bind through Gson to the JSON keys shortname,
 * concurrency_monitoring and hbaStatus.
 */
package com.dravetec.casting.model

import com.google.gson.annotations.SerializedName

data class SelectedProvider(@SerializedName("shortname")val shortname: String?, @SerializedName("concurrency_monitoring") val concurrencyMonitoring: Boolean = false, @SerializedName("hbaStatus")val hbaStatus: Boolean = false)
