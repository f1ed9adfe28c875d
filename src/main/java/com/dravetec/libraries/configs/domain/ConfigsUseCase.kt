package com.dravetec.libraries.configs.domain

import com.dravetec.libraries.configs.base.extension.setUserEmail
import com.dravetec.libraries.configs.data.repository.ConfigDataStore

/**
 * The signed-in user's settings: once an account signs in or is created, its e-mail is kept in
 * the config data store, where the purchase and subscription screens read it.
 */
class ConfigsUseCase(private val configDataStore: ConfigDataStore) {
    suspend fun loadUserConfigs(email: String) = configDataStore.setUserEmail(email)

    suspend fun loadConfigs(username: String) = loadUserConfigs(username)
}
