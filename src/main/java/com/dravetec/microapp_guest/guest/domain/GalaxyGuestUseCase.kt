/*
 * Exchanges a guest shortcode for an M15Session through the injected AuthRepository.
 */
package com.dravetec.microapp_guest.guest.domain

import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GalaxyGuestUseCase(
    private val authenticationRepo: AuthRepository
) {
    /**
     * Callers invoke the use case directly; the repository call runs on Dispatchers.IO and its
     * Result is returned as-is.
     */
    suspend operator fun invoke(shortcodeArgs: ShortcodeArgs): Result<M15Session> = withContext(Dispatchers.IO) {
        authenticationRepo.authenticateWithCode(shortcodeArgs.shortcode)
    }

    class ShortcodeArgs(
        val shortcode: String
    )
}
