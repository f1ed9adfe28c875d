/*
 * Drives the auth command bus: each call resolves a state, hands it to the command, and turns the
 * command's result into the next event. Events carry the authorization together with the headers
 * and cookies that the injected mappers build from its token, so each successful command rebuilds
 * them from the new token.
 */
package com.dravetec.libraries.auth.core.data.command_handler

import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Model
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProvider
import com.dravetec.libraries.auth.core.data.commands.AuthCommand
import com.dravetec.libraries.auth.core.data.model.AuthEvent
import com.dravetec.libraries.auth.core.data.model.AuthEventWithData
import com.dravetec.libraries.auth.core.data.model.NoAuthEvent
import com.dravetec.libraries.auth.core.data.source.remote.network_api.AuthNetworkApi
import com.dravetec.libraries.auth.core.data.source.remote.network_api.AuthResponseData
import com.dravetec.libraries.auth.core.di.AuthComponent
import com.dravetec.libraries.auth.core.di.AuthQualifiers
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.base.command.SuspendingCommandExecutor
import com.dravetec.libraries.base.data.source.local.storage.LocalStorage
import kotlinx.coroutines.flow.first
import org.koin.core.component.inject

/**
 * Runs one auth command on the current auth state and gives the state it leaves.
 *
 * Before the first command there is no state: it is made from the stored user, or else from a new
 * token for a user who has not signed in. A command that fails leaves the state as it was; its
 * caller gets the failure through the command's continuation.
 */
internal class AuthCommandExecutor : SuspendingCommandExecutor<AuthCommand<*>, AuthEvent>, AuthComponent {
    /**
     * Read only for the first command; the executor never writes it.
     */
    private val userStorage: LocalStorage<M15Model> by inject(AuthQualifiers.userStorage)
    private val authNetworkApi: AuthNetworkApi by inject()
    private val authProvider: AuthProvider by inject()
    private val tokenMapper: Converter2<AuthResponseData, AmcnToken> by inject(AuthQualifiers.dataToToken)
    private val headersMapper: Converter2<AmcnToken, Map<String, String>> by inject(AuthQualifiers.authDataToToken)
    private val cookiesMapper: Converter2<AmcnToken, Map<String, String>> by inject(AuthQualifiers.refreshTokenToHttpHeaders)

    override suspend fun execute(command: AuthCommand<*>, value: AuthEvent): AuthEvent {
        val state = when (value) {
            is AuthEventWithData -> value
            // Fails only when there is no stored authorization and fetching or mapping the
            // unauthorized token fails; the command is told, and the bus stays empty, so the next
            // command tries again.
            NoAuthEvent -> initialState().getOrElse {
                command.fail(it)
                return value
            }
        }
        // On success, the command's new authorization replaces the state; on failure, the resolved
        // state is kept, so a failed first command still leaves the stored or unauthorized user in
        // place.
        return command.execute(AuthCommand.Params(state)).fold(
            onSuccess = { eventOf(it) },
            onFailure = { state },
        )
    }

    private suspend fun initialState(): Result<AuthEventWithData> {
        val stored = userStorage.asFlow().first()
        // Any stored model that is not an authorization leads to a fresh unauthorized token
        // instead.
        if (stored is M15Authorization) return Result.success(eventOf(stored))
        return authNetworkApi.getUnauthToken()
            .mapCatching { UnAuthUser(tokenMapper.convert(it.data)) }
            .map { eventOf(it) }
    }

    private fun eventOf(authorization: M15Authorization): AuthEventWithData {
        // Only sessions add profile headers, and a session that the provider cannot convert adds
        // none; where keys are equal, these override the token headers.
        val profileHeaders = (authorization as? M15Session)
            ?.let { authProvider.convertToHttpHeaders(it).getOrNull() }
            .orEmpty()
        return AuthEventWithData(
            authorization = authorization,
            headers = headersMapper.convert(authorization.token) + profileHeaders,
            cookies = cookiesMapper.convert(authorization.token),
        )
    }
}
