/*
 * Gives the module's use cases the auth and config repositories, each resolved lazily through Koin
 * the first time it is read.
 */
package com.dravetec.microapp.iap.domain.usecase

import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.configs.data.repository.ConfigRepository
import com.dravetec.microapp.iap.di.IapKoinComponent
import org.koin.core.component.inject

class IapDependencies : IapKoinComponent {
    internal val authRepository: AuthRepository by inject()
    internal val configRepository: ConfigRepository by inject()
}
