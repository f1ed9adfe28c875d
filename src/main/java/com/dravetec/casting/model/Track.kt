/*
 * Track entry that pairs an id with a display label, both nullable.
 */
package com.dravetec.casting.model

import com.google.gson.annotations.SerializedName

data class Track(@SerializedName("id") var id: String?, @SerializedName("label") var label:String?)
