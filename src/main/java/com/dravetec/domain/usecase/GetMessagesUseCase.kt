package com.dravetec.domain.usecase

import com.dravetec.core.base_domain.usecase.SingleUseCase
import com.dravetec.core.message.Messages
import com.dravetec.domain.repository.MessagesRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class GetMessagesUseCase(
    private val repository: MessagesRepository,
) : SingleUseCase<Messages, GetMessagesUseCase.MessagesParams>() {

    /**
     * Both URLs are passed in a single repository call whose result arrives as one Messages value.
     */
    override fun buildUseCaseSingle(params: MessagesParams): Single<Messages> {
        return repository.loadMessages(
            params.urlTitles,
            params.urlTrackingMapping,
        ).map(MessagesMapper)
    }

    /**
     * Identity mapping that returns the same Messages instance, so downstream sees exactly what
     * the repository emitted.
     */
    private object MessagesMapper : Function<Messages, Messages> {
        override fun apply(it: Messages): Messages = it
    }

    /**
     * Class wrapping parameters to be used when fetching messages
     *
     * @property urlTitles URL the message titles are loaded from
     * @property urlTrackingMapping URL the tracking mapping is loaded from
     */
    class MessagesParams(
        val urlTitles: String,
        val urlTrackingMapping: String,
    )
}
