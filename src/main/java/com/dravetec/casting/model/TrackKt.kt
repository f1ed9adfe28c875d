/*
 * Top-level helper that parses a JSON string into Tracks with a new Gson instance.
 */
package com.dravetec.casting.model

import com.google.gson.Gson

fun fromJson(json:String): Tracks {
    return Gson().fromJson(json, Tracks::class.java)
}
