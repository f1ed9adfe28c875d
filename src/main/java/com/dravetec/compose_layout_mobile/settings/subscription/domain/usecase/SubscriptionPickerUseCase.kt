/*
 * Chooses which settings page flow backs the subscription screen, based on the signed-in user.
 * execute observes the auth state from AuthRepository. For each emission, it switches to the MVPD
 * page use case when the user is a TveUser, and to the plain subscription page use case otherwise.
 * Both receive the same content url, screen name and content id. The three dependencies come from
 * Koin through SettingsKoinComponent, and each is resolved the first time it is used.
 */
package com.dravetec.compose_layout_mobile.settings.subscription.domain.usecase

import com.dravetec.compose_layout.subscription.model.SettingsModelBase
import com.dravetec.compose_layout_mobile.settings.di.SettingsKoinComponent
import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.base.base.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import org.koin.core.component.inject

internal class SubscriptionPickerUseCase :
    BaseUseCase<Flow<DataResult<SettingsModelBase>>, SubscriptionPickerUseCase.Params>(),
    SettingsKoinComponent {

    private val subscriptionUseCase: SettingsSubscriptionPageUseCase by inject()
    private val mvpdPageUseCase: SettingsMvpdPageUseCase by inject()
    private val authRepository: AuthRepository by inject()

    data class Params(
        val contentUrl: String,
        val screenName: String,
        val contentId: String
    )

    override fun execute(params: Params): Flow<DataResult<SettingsModelBase>> {
        // flatMapLatest cancels the page flow that is running whenever auth state emits again, so
        // signing in or out replaces the old page instead of merging results from both.
        return authRepository.observeAuthState().flatMapLatest { user ->
            if (user is TveUser) {
                // A TveUser with no provider name still takes this branch, and the name is passed
                // as an empty string.
                mvpdPageUseCase.execute(
                    SettingsMvpdPageUseCase.Params(
                        params.contentUrl,
                        params.screenName,
                        params.contentId,
                        user.mvpdProviderName.orEmpty()
                    )
                )
            } else {
                // Any emission that is not a TveUser lands here, null included, since a null value
                // fails the is check.
                subscriptionUseCase.execute(
                    SettingsSubscriptionPageUseCase.Params(
                        contentUrl = params.contentUrl,
                        screenName = params.screenName,
                        contentId = params.contentId
                    )
                )
            }
        }
    }
}
