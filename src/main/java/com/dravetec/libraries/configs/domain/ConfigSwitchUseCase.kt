package com.dravetec.libraries.configs.domain

import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository

/** The environment switch over the switcher config and the data store (the app registers it; nothing calls it yet). */
class ConfigSwitchUseCase(
    private val switcherRepository: SwitcherConfigRepository,
    private val dataStoreRepository: ConfigDataStore,
)
