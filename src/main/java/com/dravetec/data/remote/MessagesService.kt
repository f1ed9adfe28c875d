/*
 * Loads Messages from a given URL as a Single, which emits one value or fails.
 */
package com.dravetec.data.remote

import com.dravetec.core.message.Messages
import io.reactivex.rxjava3.core.Single

interface MessagesService {
    fun getMessages(url: String): Single<Messages>
}
