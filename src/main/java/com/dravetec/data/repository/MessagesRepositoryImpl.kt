package com.dravetec.data.repository

import com.dravetec.core.message.Messages
import com.dravetec.data.remote.MessagesService
import com.dravetec.domain.repository.MessagesRepository
import io.reactivex.rxjava3.core.Single

/** The M15 messages from the first address, or from the second when the first fails. */
class MessagesRepositoryImpl(private val service: MessagesService) : MessagesRepository {
    override fun loadMessages(url: String, fallbackUrl: String): Single<Messages> =
        service.getMessages(url).onErrorResumeNext { service.getMessages(fallbackUrl) }
}
