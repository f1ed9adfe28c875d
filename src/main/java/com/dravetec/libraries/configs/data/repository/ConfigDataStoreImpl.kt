/*
 * Wraps one private SharedPreferences file: writes go through the put helper that picks the typed
 * setter, reads return the raw stored object cast to the caller's type, and observeValue turns the
 * change listener into a Flow.
 */
package com.dravetec.libraries.configs.data.repository

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

/**
 * ConfigDataStore on the app's "config_data_store" preferences. Strings, booleans, ints, longs
 * and floats are kept as they are; a null value removes the key.
 */
class ConfigDataStoreImpl(context: Context) : ConfigDataStore {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override suspend fun clearAll() {
        withContext(Dispatchers.IO) {
            // Every key present when the edit is built is removed in one commit, run on IO because
            // commit blocks until written.
            preferences.edit().apply { preferences.all.keys.forEach { remove(it) } }.commit()
        }
    }

    override fun putValue(key: String, value: Any?) {
        // apply updates memory at once and writes to disk in the background, so this returns
        // before the disk write.
        preferences.edit().put(key, value).apply()
    }

    override fun <T> observeValue(key: String, defaultValue: T?): Flow<T> = callbackFlow {
        // The listener fires for any key, and only the watched key triggers a re-read; trySend is
        // used because the callback cannot suspend.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
            if (changed == key) trySend(read(key, defaultValue))
        }
        // The current value is sent first, so every collector starts with a value before any
        // change arrives.
        send(read(key, defaultValue))
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    override suspend fun <T> getValue(key: String, defaultValue: T?): T =
        withContext(Dispatchers.IO) { read(key, defaultValue) }

    override suspend fun saveValue(key: String, value: Any?) {
        withContext(Dispatchers.IO) { preferences.edit().put(key, value).commit() }
    }

    /**
     * Unchecked cast: a missing key returns defaultValue, and a Double saved earlier reads back as
     * Float, so T must match what was stored.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> read(key: String, defaultValue: T?): T =
        (if (preferences.contains(key)) preferences.all[key] else defaultValue) as T

    /**
     * Picks the setter by runtime type, e.g. 2.5 as a Double is stored as 2.5f, and a List is
     * stored as its toString text.
     */
    private fun SharedPreferences.Editor.put(key: String, value: Any?): SharedPreferences.Editor =
        when (value) {
            // Removing the key makes later reads fall back to the caller's default.
            null -> remove(key)
            is String -> putString(key, value)
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Double -> putFloat(key, value.toFloat())
            else -> putString(key, value.toString())
        }

    private companion object {
        const val PREFERENCES_NAME = "config_data_store"
    }
}
