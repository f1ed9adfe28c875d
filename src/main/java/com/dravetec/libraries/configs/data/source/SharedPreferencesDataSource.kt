/*
 * Wraps one SharedPreferences file. Reads fall back to false or null for absent keys, and writes
 * go through apply, so they are saved asynchronously.
 */
package com.dravetec.libraries.configs.data.source

import android.content.SharedPreferences

/** Reads and writes single values of the developer/debug preferences. */
class SharedPreferencesDataSource(private val preferences: SharedPreferences) {
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun getString(key: String): String? = preferences.getString(key, null)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
