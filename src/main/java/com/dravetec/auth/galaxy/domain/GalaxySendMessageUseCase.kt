/*
 * Runs GalaxyAuthProvider.handleAction on a WebResultMessage using the dispatcher given at
 * construction, and returns the provider's Result unchanged.
 */
package com.dravetec.auth.galaxy.domain

import com.dravetec.auth.core.model.WebResultMessage
import com.dravetec.libraries.auth.galaxy.GalaxyAuthProvider
import com.dravetec.libraries.auth.galaxy.di.GalaxyAuthComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class GalaxySendMessageUseCase(private val dispatcher: CoroutineDispatcher) : GalaxyAuthComponent {

    /**
     * Koin's inject resolves the provider lazily, on the first invoke.
     */
    private val galaxyService: GalaxyAuthProvider by inject()

    private fun getGalaxy(): GalaxyAuthProvider = galaxyService

    /**
     * The caller suspends until handleAction returns, then resumes in its own context.
     */
    suspend operator fun invoke(galaxyMessage: WebResultMessage): Result<String> =
        withContext(dispatcher) {
            getGalaxy().handleAction(galaxyMessage)
        }
}
