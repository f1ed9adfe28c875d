package com.dravetec.core.message

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.domain.repository.MessagesRepository
import io.reactivex.rxjava3.core.Completable

/**
 * Loads the M15 messages and keeps the last set loaded.
 */
class MessagesProvider(
    private val repository: MessagesRepository,
    private val appConfig: AppConfig,
) {
    private var messages: Messages? = null

    /**
     * The repository reads url, and fallbackUrl when url fails. The messages held so far stay when the load fails.
     */
    fun loadMessages(url: String, fallbackUrl: String): Completable =
        repository.loadMessages(url, fallbackUrl)
            .doOnSuccess { messages = it }
            .ignoreElement()

    fun getLanguageMessages(): Messages? = messages
}
