/*
 * Contract for app configuration: the core config synchronously, the switcher environments as a
 * Result, and debug and remote app config as Flows. CoreConfig is a different AppConfig class from
 * the one the flows emit.
 */
package com.dravetec.libraries.configs.data.repository

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.DebugConfig
import com.dravetec.core.base_domain.model.config.switcher.Environment
import com.dravetec.core.config.AppConfig as CoreConfig
import kotlinx.coroutines.flow.Flow

interface ConfigRepository {
    fun getCoreConfig(): CoreConfig

    suspend fun loadSwitcherConfig(environment: String?, name: String): Result<List<Environment>>

    fun getDebugConfigFlowValue(): Flow<DebugConfig>

    fun getRemoteAppConfigFlowValue(): Flow<AppConfig>

    /** The remote app config, loaded once and replayed to every collector. */
    fun observeConfig(): Flow<AppConfig> = getRemoteAppConfigFlowValue()
}
