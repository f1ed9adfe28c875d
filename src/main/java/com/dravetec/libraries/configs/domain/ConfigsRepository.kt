/*
 * Exposes the data-layer ConfigRepository under the domain package as ConfigsRepository.
 */
package com.dravetec.libraries.configs.domain

typealias ConfigsRepository = com.dravetec.libraries.configs.data.repository.ConfigRepository
