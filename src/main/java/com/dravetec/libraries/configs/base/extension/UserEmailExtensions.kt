/*
 * Keeps the user's email in ConfigDataStore under one fixed key, readable from coroutines or by
 * blocking.
 */
package com.dravetec.libraries.configs.base.extension

import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import kotlinx.coroutines.runBlocking

private val USER_EMAIL_KEY = "USER_EMAIL"

fun getUserEmailKey(): String = USER_EMAIL_KEY

suspend fun ConfigDataStore.getUserEmail(): String? = getValue<String?>(USER_EMAIL_KEY, null)

/**
 * Blocks the calling thread, and passes an empty-string default where getUserEmail passes null.
 */
fun ConfigDataStore.getUserEmailSync(): String = runBlocking {
    getValue(USER_EMAIL_KEY, "")
}

suspend fun ConfigDataStore.setUserEmail(email: String) {
    saveValue(USER_EMAIL_KEY, email)
}
