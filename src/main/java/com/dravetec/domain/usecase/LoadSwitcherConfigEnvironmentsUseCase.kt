package com.dravetec.domain.usecase

import com.dravetec.core.base_domain.model.config.switcher.Environment
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository

class LoadSwitcherConfigEnvironmentsUseCase(
    private val configRepository: SwitcherConfigRepository,
) {
    /**
     * Class that stores the info that will be needed to fetch the switcher config data.
     *
     * @property configUrl url the config data will be fetched from
     * @property network the network under which the switcher config is retrieved
     */
    class SwitcherConfigParams(
        val configUrl: String,
        val network: String,
    )

    /**
     * Suspends until the fetch finishes and returns the repository's Result as is, with configUrl
     * and network forwarded unchanged.
     */
    suspend operator fun invoke(params: SwitcherConfigParams): Result<List<Environment>> {
        return configRepository.fetchSwitcherConfigs(params.configUrl, params.network)!!
    }
}
