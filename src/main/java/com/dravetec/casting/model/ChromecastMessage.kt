/*
 * Models a typed Chromecast message with an optional id and turns it into a JSON string.
 */
package com.dravetec.casting.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented
import org.json.JSONObject

@Instrumented
data class ChromecastMessage(
    @SerializedName("type") val type: String? = null,
    val id: String? = null,
) {
    fun toStringEvent(): String {
        // Gson skips null fields by default, so an unset type or id is left out of the output.
        val jsonString= Gson().toJson(this)
        return JSONObject(jsonString).toString()
    }
}
